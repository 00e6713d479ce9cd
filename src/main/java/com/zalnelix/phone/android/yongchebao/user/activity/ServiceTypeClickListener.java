package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Handles a pick from the service-type dialog by putting the chosen name into one slot, unless
 * another scope view already shows it.
 */
class ServiceTypeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private final View nameView;
    private final View selectedIcon;
    private final String names[];
    final ShopInfo shopInfo;
    private final View clearIcon;

    ServiceTypeClickListener(ShopInfo shopinfo, View view, View view1, View view2, String as[])
    {
        shopInfo = shopinfo;
        nameView = view;
        selectedIcon = view1;
        clearIcon = view2;
        names = as;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Does nothing unless the three views are the expected widget types, so the dialog stays
        // open.
        if((nameView instanceof TextView) && (selectedIcon instanceof ImageView) && (clearIcon instanceof ImageView))
        {
            // i indexes names, so names must be in the same order as the dialog's items.
            String s = names[i];
            // A name already shown in any of the six scope views gets a toast, and the dialog
            // stays open.
            if(!s.equals(shopInfo.scopeView1.getText()) && !s.equals(shopInfo.scopeView2.getText()) && !s.equals(shopInfo.scopeView3.getText()) && !s.equals(shopInfo.scopeView4.getText()) && !s.equals(shopInfo.scopeView5.getText()) && !s.equals(shopInfo.scopeView6.getText()))
            {
                // Shows the name, hides the selected icon and shows the clear icon.
                nameView.setVisibility(View.VISIBLE);
                ((TextView)nameView).setText(s);
                selectedIcon.setVisibility(View.GONE);
                clearIcon.setVisibility(View.VISIBLE);
                dialoginterface.dismiss();
            } else
            {
                shopInfo.showToast((CharSequence) "\u6B64\u9009\u9879\u5DF2\u7ECF\u5B58\u5728");
            }
        }
    }
}
