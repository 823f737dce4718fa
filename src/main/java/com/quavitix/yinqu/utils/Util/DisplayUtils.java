package com.quavitix.yinqu.utils.Util;

import android.content.Context;

import java.math.BigDecimal;

public class DisplayUtils {

    public static int dp2px(Context ctx, float dpValue) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive values: 10dp at density 1.5
        // is 15.0 + 0.5, giving 15; 11dp gives 16.5 + 0.5, giving 17.
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dp(Context ctx, float pxValue) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    public static int sp2px(Context ctx, float spValue) {
        // scaledDensity includes the user font size setting, so sp results change with it while dp
        // results do not.
        float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(Context ctx, float pxValue) {
        float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    //带小数 价格转保留两位小数
    public static String keepDecimal(double doubleValue) {
        // String.valueOf can give scientific notation for very large or small values, which then
        // passes through with its digits unchanged.
        String str = String.valueOf(doubleValue);
        int dot = str.indexOf(".");
        if (dot > 0) {
            String end = str.substring(dot + 1);
            // One digit after the point is padded to two: 3.5 gives "3.50", 3.0 gives "3.00".
            // Longer fractions are returned as they are.
            if ("0".equals(end)) {
                str = str + "0";
            } else if (end.length() == 1) {
                str = str + "0";
            }
            return str;
        }
        return str + ".00";
    }



    //保留2位小数：
    public static String twoDecimalPlaces(double d){
        // Only the fractional part as two digits is returned, without the integer part: 12.34
        // gives "34", 5.0 gives "00". The value is shifted in decimal, so 0.29 gives "29".
        double cents = BigDecimal.valueOf(d).movePointRight(2).doubleValue();
        int v = (int) (cents % 100);
        String f = "";
        if (v == 0) {
            f = "00";
        }else if (v < 10) {
            f = "0" + v;
        }else {
            f = String.valueOf(v);
        }
        return f;
    }
    //保留2位小数替换以0结尾
    public static String replace(String str){
        if(str != null && str.indexOf(".")> 0){
            //去掉多余的0
            str = str.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }

    /**
     * 换算为以“万”为单位的字符串
     *
     */
    public static String unitTenThousand(double number) {
        String str = "";
        if (0 != number) {
            // This test is true for every positive number, so any positive value takes the 万
            // branch: 12345 gives "1.23万", 500 gives "0.05万". Negative values are printed as
            // doubles.
            if ((number / 10000) > 0) {
                //取整数
                int hundreds = (int) (number / 100);
                int whole = hundreds / 100;
                int fraction = hundreds % 100;
                // fraction is zero-padded to two digits, so 10500 gives hundreds 105, whole 1, fraction 5,
                // and the result is "1.05万".
                str += replace(whole +"."+ (fraction < 10 ? "0" + fraction : "" + fraction)) +"万";
            } else {
                str += number + "";
            }
        }else {
            str = "0";
        }
        return str;
    }


    /**
     * 四个圆角
     *
     * @param ctx 上下文
     * @param r   圆角
     */
    public static CornerTransform roundedDisplay(Context ctx, float r) {

        //roundPixels公式 = radius * imageView.density + 0.5f
        //r = roundPixels/imageView.density
        float radiusPixels = dp2px(ctx, r);
        CornerTransform transformation = new CornerTransform(ctx, radiusPixels);
        //设置是否显示左上角圆角
        //设置是否显示右上角圆角
        //设置是否显示左下角圆角
        //设置是否显示右下角圆角
        transformation.setExceptCorner(true, true, true, true);

        return transformation;
    }

    /**
     * 任选圆角
     * @param ctx 上下文
     * @param r 圆角
     * @param ztTag 是否显示左上角圆角
     * @param yztTag 是否显示右上角圆角
     * @param zxTag 是否显示左下角圆角
     * @param yxTag 是否显示右下角圆角
     */
    public static CornerTransform roundedDisplay(Context ctx, float r, boolean ztTag, boolean yztTag, boolean zxTag, boolean yxTag) {
        float radiusPixels = dp2px(ctx, r);
        CornerTransform transformation = new CornerTransform(ctx, radiusPixels);
        transformation.setExceptCorner(ztTag, yztTag, zxTag, yxTag);
        return transformation;
    }

}
