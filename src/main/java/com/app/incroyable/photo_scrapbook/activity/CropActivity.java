/*
 * Shows SharedData.cropBitmap in a CropImageView with a horizontal strip of ratio choices from
 * Presets.getCropRatios. Tapping a ratio switches the crop mode, and Done writes the cropped
 * bitmap back into SharedData.cropBitmap and returns RESULT_OK. Leaving any other way keeps the
 * field as it was and returns the default result.
 */
package com.app.incroyable.photo_scrapbook.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.incroyable.photo_scrapbook.R;
import com.app.incroyable.photo_scrapbook.model.Crop;
import com.isseiaoki.simplecropview.CropImageView;

import java.util.ArrayList;

import unnamed.Presets;
import unnamed.SharedData;

/**
 * Crops SharedData.cropBitmap to a chosen ratio and hands the result back in the same field.
 */
public class CropActivity extends Activity {
    public CropImageView cropImageView;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(SharedData.cropBitmap);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter lists the ratios and reaches cropImageView through the enclosing activity.
        recyclerView.setAdapter(new CropAdapter(Presets.getCropRatios()));
        findViewById(R.id.txtDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrites the input bitmap in the shared field, so the caller reads the result
                // from the same field it filled.
                SharedData.cropBitmap = cropImageView.getCroppedBitmap();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Binds each Crop to a text label. The click handler captures that row's Crop, so the mode
     * applied is always the one shown on the tapped row.
     */
    public class CropAdapter extends RecyclerView.Adapter<CropAdapter.CropHolder> {
        public ArrayList<Crop> crops;

        public CropAdapter(ArrayList<Crop> crops) {
            this.crops = crops;
        }

        @Override
        public void onBindViewHolder(CropHolder holder, int position) {
            final Crop crop = crops.get(position);
            holder.txtRatio.setText(crop.getText());
            holder.txtRatio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only changes the crop frame. Nothing is cut until Done is pressed.
                    cropImageView.setCropMode(crop.getCropMode());
                }
            });
        }

        @Override
        public CropHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent but not attached, because RecyclerView attaches holders
            // itself.
            return new CropHolder(LayoutInflater.from(CropActivity.this).inflate(R.layout.adapter_crop, parent, false));
        }

        @Override
        public int getItemCount() {
            return crops.size();
        }

        public class CropHolder extends RecyclerView.ViewHolder {
            public TextView txtRatio;

            public CropHolder(View view) {
                super(view);
                txtRatio = view.findViewById(R.id.txtRatio);
            }
        }
    }
}
