/*
 * Handles a pick in a service-type list dialog by writing the chosen name into one slot view, but
 * only if none of ShopInfo's six scope views already shows that name. A successful pick makes the
 * slot visible, swaps its add icon for its remove icon and closes the dialog. A duplicate pick
 * keeps the dialog open and shows a toast.
 */
package com.zalnelix.phone.android.yongchebao.user.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ServiceTypeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private final View nameView;
    private final View addIcon;
    private final String names[];
    final ShopInfo shopInfo;
    private final View removeIcon;

    ServiceTypeClickListener(ShopInfo shopinfo, View nameView, View addIcon, View removeIcon, String names[])
    {
        shopInfo = shopinfo;
        this.nameView = nameView;
        this.addIcon = addIcon;
        this.removeIcon = removeIcon;
        this.names = names;
    }

    public void onClick(DialogInterface dialoginterface, int which)
    {
        // The three views are held as plain View, so if any of them is not the expected TextView
        // or ImageView the click is ignored and the dialog stays open.
        if((nameView instanceof TextView) && (addIcon instanceof ImageView) && (removeIcon instanceof ImageView))
        {
            // which indexes names, so names must be in the same order as the dialog's items.
            String name = names[which];
            // The name counts as a duplicate when it equals the text of any of the six scope
            // views; only a name that matches none of them is applied.
            if(!name.equals(shopInfo.scopeView1.getText()) && !name.equals(shopInfo.scopeView2.getText()) && !name.equals(shopInfo.scopeView3.getText()) && !name.equals(shopInfo.scopeView4.getText()) && !name.equals(shopInfo.scopeView5.getText()) && !name.equals(shopInfo.scopeView6.getText()))
            {
                // Shows the name, hides the add icon and shows the remove icon.
                nameView.setVisibility(View.VISIBLE);
                ((TextView)nameView).setText(name);
                addIcon.setVisibility(View.GONE);
                removeIcon.setVisibility(View.VISIBLE);
                dialoginterface.dismiss();
            } else
            {
                shopInfo.showToast("\u6B64\u9009\u9879\u5DF2\u7ECF\u5B58\u5728");
            }
        }
    }
}
