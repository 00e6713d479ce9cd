package com.amap.locator.geo;

public class AmapException extends Exception
{
    private String errorInfo;
    
    public AmapException() {
        this.errorInfo = "\u672a\u77e5\u7684\u9519\u8bef";
    }
    
    /**
     * A null argument replaces the default message with null.
     */
    public AmapException(final String errorInfo) {
        this.errorInfo = "\u672a\u77e5\u7684\u9519\u8bef";
        this.errorInfo = errorInfo;
    }
    
    public String getErrorInfo() {
        return this.errorInfo;
    }
}
