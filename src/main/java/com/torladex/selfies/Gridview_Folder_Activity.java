package com.torladex.selfies;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

/**
 * My creations: a grid of the photos that the camera screen saved into the folder named
 * AppConfig.appTitle at the root of external storage. A missing folder gives an empty grid.
 */
public class Gridview_Folder_Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview_folder);

        File[] photos = new File(Environment.getExternalStorageDirectory(), AppConfig.appTitle).listFiles();
        GridView grid = findViewById(R.id.photos);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, photos == null ? new File[0] : photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SquareImageView cell = (SquareImageView) convertView;
                if (cell == null) {
                    cell = new SquareImageView(getContext());
                    cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // A quarter of each side is plenty for a grid cell.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                cell.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return cell;
            }
        });
    }
}
