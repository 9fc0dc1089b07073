/*
 * Draws a filled, anti-aliased circle on a square ARGB_8888 bitmap. When the colour string is
 * missing, malformed or rejected by Color.parseColor, it falls back to one of three fixed colours
 * picked at random.
 */
package com.sollerix.android.calendar365.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CircleAvatarBitmap {
	/**
	 * 生成指定颜色的圆形Bitmap，颜色无效时随机取色
	 */
	public static Bitmap createCircleBitmap(String color, int radius) {
		// The side length is the diameter: radius 24 gives a 48x48 bitmap.
		Bitmap output = Bitmap.createBitmap(radius*2, radius*2, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);
        
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Only the #RRGGBB (7 chars) and #AARRGGBB (9 chars) shapes reach parseColor. Inputs such
		// as "red" or "#fff" go straight to a random colour, and an exception from parseColor also
		// falls back to one.
		if(color!=null && (color.length()==7 || color.length()==9) && color.charAt(0)=='#') {
			try {
				paint.setColor(Color.parseColor(color));
			} catch (Exception ex){
				ex.printStackTrace();
				paint.setColor(Color.parseColor(randomColorHex()));
			}
		} else
			paint.setColor(Color.parseColor(randomColorHex()));
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(3f);
		// Centring at (radius, radius) with the same radius makes the circle touch all four edges
		// of the bitmap.
		canvas.drawCircle(radius, radius, radius, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return output;
	}
	
	public static String randomColorHex() {
		Random random = new Random();
        int r = random.nextInt(0xff);
        int g = random.nextInt(0xff);
        int b = random.nextInt(0xff);

        // 拼出的随机色值未被使用，实际从固定配色中随机选取
        new StringBuilder().append("#").append(r < 16 ? "0" : "").append(Integer.toHexString(r))
                .append(g < 16 ? "0" : "").append(Integer.toHexString(g))
                .append(b < 16 ? "0" : "").append(Integer.toHexString(b)).toString();
        return new String[] { "#00c8ab", "#8282c8", "#c8bab4" }[random.nextInt(3)];
	}
}
