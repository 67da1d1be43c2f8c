/*
 * Picasso transformation that crops a bitmap to its centred square and draws it as a circle over a
 * filled background circle, with an optional white border. transform forwards to the static
 * getCircularBitmapImage. That method recycles the source when a separate square was cut from it,
 * and always recycles the square, which is the source itself when the source was already square.
 * It returns a new bitmap.
 */
package com.telrozo.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import timber.log.Timber;

public class CircleImageTransform implements Transformation {

    private boolean isBorderLess=false;
    private String backgroundColor="#ffffff";

    public CircleImageTransform() {
    }

    public CircleImageTransform(boolean isBorderLess) {
        this.isBorderLess=isBorderLess;
    }

    public CircleImageTransform(boolean isBorderLess,String backgroundColor) {
        this.isBorderLess=isBorderLess;
        this.backgroundColor=backgroundColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        return getCircularBitmapImage(source,isBorderLess,backgroundColor);
    }

    @Override
    public String key() {
        // Picasso uses this key to cache results, and it is the same for every border and colour
        // setting.
        return "circle-image";
    }

    public static Bitmap getCircularBitmapImage(Bitmap source,boolean isBorderLess,String backgroundColor){
        return getCircularBitmapImage(source,backgroundColor,isBorderLess);
    }

    public static Bitmap getCircularBitmapImage(Bitmap source,String bgColor,boolean isBorderLess) {

        int size = Math.min(source.getWidth(), source.getHeight());

        // Example: a 300x200 source gives size 200, x = 50 and y = 0, which cuts the middle
        // 200x200 region.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;

        //Back Color
        Paint paintCircle = new Paint();

          try {
            // An unparseable colour string is only logged, and the background paint keeps its
            // default colour.
            paintCircle.setColor(Color.parseColor(bgColor));
         } catch (Exception e) {
            Timber.e("Unknown Color - "+e);
         }

          paintCircle.setAntiAlias(true);

        if(!isBorderLess){ //Apply Border
            Paint paintBorder = new Paint();
            paintBorder.setColor(Color.WHITE);
            paintBorder.setAntiAlias(true);
            // The border is a full-radius white circle; the background and the image are drawn 3
            // px smaller on top of it, leaving a 3 px white ring. Without the border, that 3 px
            // margin stays transparent.
            canvas.drawCircle(r, r, r, paintBorder);
        }

        canvas.drawCircle(r, r, r - 3, paintCircle);

        canvas.drawCircle(r, r, r - 3f, paint);

        squaredBitmap.recycle();
        return bitmap;

    }

}
