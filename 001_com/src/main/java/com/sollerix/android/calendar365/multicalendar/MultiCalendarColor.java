/*
 * Shows a fixed palette of 21 colors as a grid of tappable swatches and returns the chosen color
 * string to the caller. onCreate inflates the layout, then loadThemeColors loads the row
 * background drawables, reads the current color from the intent and builds the grid, so the
 * drawables are ready before any row is painted. Every swatch shares one click listener and
 * carries its grid index as its view id. returnSelectedColor sends back whatever selectedColor
 * holds at that moment.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class MultiCalendarColor extends ThemeActivity
{
    private LinearLayout colorContainer;
    /**
     * Each entry goes through Color.parseColor, so each must stay a string that method accepts.
     * The entry count sets how many rows buildColorGrid creates.
     */
    static final String[] colorPalette = {
        "#CC3333", "#DD4477", "#994499", "#6633CC", "#336699",
        "#3366CC", "#22AA99", "#329262", "#109618", "#66AA00",
        "#AAAA11", "#D6AE00", "#EE8800", "#DD5511", "#A87070",
        "#8C6D8C", "#627487", "#7083A8", "#5C8D87", "#898951",
        "#B08B59"
    };
    private Drawable singleRowBg;
    private Drawable firstRowBg;
    private Drawable lastOddRowBg;
    private Drawable middleOddRowBg;
    private Drawable lastEvenRowBg;
    private Drawable middleEvenRowBg;
    SkinManager theme;
    /**
     * Starts empty and is replaced by the calendar_color extra when the intent has extras.
     */
    String selectedColor = "";
    private static int density;

    /**
     * Picks the background by position so that rows alternate odd and even, with their own first
     * and last shapes. A lone row gets the standalone drawable, row 0 of several gets the top one,
     * and the last row takes the bottom drawable of its parity. With 5 rows the result is: 0
     * first, 1 middle-odd, 2 middle-even, 3 middle-odd, 4 last-even.
     */
    private void setRowBackground(LinearLayout row, int i,
            int totalRowCount) {

        if (totalRowCount == 1)
            row.setBackgroundDrawable(singleRowBg);
        else if (i == 0)
            row.setBackgroundDrawable(firstRowBg);
        else if (i % 2 == 1) {
            if (i == totalRowCount - 1)
                row.setBackgroundDrawable(lastOddRowBg);
            else
                row.setBackgroundDrawable(middleOddRowBg);
        } else {
            if (i == totalRowCount - 1)
                row.setBackgroundDrawable(lastEvenRowBg);
            else
                row.setBackgroundDrawable(middleEvenRowBg);
        }
    }

    private void setupHeader(String headerTitle) {
        ImageView closeBtn = (ImageView)this.findViewById(R.id.header_left);
        closeBtn.setOnClickListener(new ColorCloseClickListener(this));

        Button headerTitleView = (Button)findViewById(R.id.header_title);
        headerTitleView.setText(headerTitle);
    }

    /**
     * Loads all six row drawables before buildColorGrid runs, because that method passes each row
     * to setRowBackground.
     */
    private void loadThemeColors() {
        theme = SkinManager.getInstance(this);
        // Cell sizes are scaled by the unrounded display density in buildColorGrid. At density 2, a
        // 54x40 cell becomes 108x80 pixels.
        density = (int) this.getResources().getDisplayMetrics().density;

        singleRowBg = theme.getDrawable2(R.drawable.calendar_title_bottom_second);
        firstRowBg = theme.getDrawable2(R.drawable.calendar_right_edit_bg_first);
        middleEvenRowBg = theme.getDrawable2(R.drawable.calendar_right_edit_bg_middle_even);
        middleOddRowBg = theme.getDrawable2(R.drawable.calendar_right_edit_bg_middle_odd);
        lastEvenRowBg = theme.getDrawable2(R.drawable.calendar_right_edit_bg_bottom_even);
        lastOddRowBg = theme.getDrawable2(R.drawable.calendar_right_edit_bg_bottom_odd);

        readIntentExtras();
        buildColorGrid();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            selectedColor = extras.getString("calendar_color");
        }

        setupHeader(this.getString(R.string.calendar_phone_color));
    }

    /**
     * Lays out rows of five fixed-size cells, each holding one square swatch. With 21 colors this
     * makes 5 rows and 25 cells.
     */
    private void buildColorGrid() {
        colorContainer = (LinearLayout)findViewById(R.id.calendar_color_list);
        LayoutInflater inflater = LayoutInflater.from(this);

        int cellsPerRow = 5;
        int cellWidth = 54;
        int cellHeight = 40;
        int colorSize = 40;
        float scale = this.getResources().getDisplayMetrics().density;

        int rowCount = 0;
        // Rounds the row count up: 21 % 5 is 1, so 21 / 5 + 1 gives 5 rows, while 20 colors would
        // give exactly 4.
        if (colorPalette.length % cellsPerRow == 0)
            rowCount = colorPalette.length / cellsPerRow;
        else
            rowCount = (colorPalette.length / cellsPerRow) + 1;

        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.inflate_color_row, null);

            this.setRowBackground(row, rowIndex, rowCount);

            row.setGravity(Gravity.CENTER_HORIZONTAL);

            for (int col = 0; col < cellsPerRow; col++) {
                LinearLayout cell = new LinearLayout(this);
                LinearLayout.LayoutParams cellLayoutParams = 
                    new LinearLayout.LayoutParams((int) (cellWidth * scale + 0.5f), (int) (cellHeight * scale + 0.5f));
                cellLayoutParams.gravity = Gravity.CENTER;
                cell.setLayoutParams(cellLayoutParams);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);

                ImageView colorImage = new ImageView(this);
                LinearLayout.LayoutParams imageLayoutParams = 
                    new LinearLayout.LayoutParams((int) (colorSize * scale + 0.5f), (int) (colorSize * scale + 0.5f));
                imageLayoutParams.gravity = Gravity.CENTER_VERTICAL;

                colorImage.setLayoutParams(imageLayoutParams);
                // The id equals the cell's running index, 0 to 24 for this palette, and all
                // swatches share the same listener.
                colorImage.setId(rowIndex * cellsPerRow + col);

                colorImage.setOnClickListener(colorClickListener);

                // Only indices inside the palette get a color. The four cells after index 20 stay
                // in the last row with no image, but they still keep their ids and the listener.
                if (rowIndex * cellsPerRow + col < colorPalette.length) {
                    ColorDrawable paletteColor = new ColorDrawable(   
                      Color.parseColor(colorPalette[rowIndex * cellsPerRow + col]));
                    colorImage.setImageDrawable(paletteColor);
                } else {
                    colorImage.setImageDrawable(null);
                }

                cell.addView(colorImage);
                row.addView(cell);
            }
            colorContainer.addView(row);
        }

        colorContainer.invalidate();
    }

    /**
     * Returns selectedColor under the same calendar_color key that readIntentExtras reads, then
     * closes the screen.
     */
    final void returnSelectedColor() {
        Intent intent = new Intent(this, MultiCalendarCreate.class);
        intent.putExtra("calendar_color", selectedColor);
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    View.OnClickListener colorClickListener = new ColorCellClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, and the layout must exist
        // before loadThemeColors builds the grid into it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calendar_color_layout);
        loadThemeColors();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onThemeChanged(){
        RelativeLayout header;
        ImageView headLeftButton;
        ImageView headRightButton;
        Button headButton;
        header=((RelativeLayout)findViewById(R.id.header_main));
        header.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_top_bar_bg));
        header=((RelativeLayout)findViewById(R.id.header));
        header.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_header_bg));

        headButton=(Button)findViewById(R.id.header_title);
        headButton.setTextColor(theme.getColorStateList2(R.color.calendar_title_color));

        headLeftButton=(ImageView)findViewById(R.id.header_left);
        headLeftButton.setImageDrawable(theme.getDrawable2(R.drawable.calendar_back_button));
        headLeftButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.calendar_header_button_bg));

        headRightButton=(ImageView)findViewById(R.id.header_right);
        headRightButton.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
