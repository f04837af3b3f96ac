/*
 * Shows one image full screen, loading the "url" extra into a PhotoView with Glide. A tap closes
 * the screen with a zoom animation. A long press offers saving: it requests storage permissions,
 * then reloads the same URL as a bitmap into ShowPhotoSaveCallback. onNewIntent reloads the image,
 * and the shared imageUrl field makes a save use the most recently loaded URL.
 */
package com.caldalix.smart.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;

import app.callback.ShowPhotoSaveCallback;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.listener.ItemSelectedListener;
import com.caldalix.smart.R;

import app.apconfig.PermissionRequester;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPhotoActivity extends BaseTitleActivity {
    public PhotoView photoView;
    /**
     * Overwritten by each loadImage call and read by the save path, so the saved picture is the
     * last one loaded.
     */
    public String imageUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_photo;
    }

    @Override
    public boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    public void initListeners() {
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = {getString(R.string.save_to_the_phone)};
                DialogFactory.newBuilder(ShowPhotoActivity.this)
                        .createBottomSheetDialog()
                        .setItems(items)
                        .setItemSelectedListener(new ItemSelectedListener() {
                            @Override
                            public void onItemClick(String item, int position) {
                                if (position == 0) {
                                    // Saving starts only from onGranted. A cancel does nothing,
                                    // and the sheet is already handled.
                                    permissionRequester.requestPermissions(new PermissionRequester.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            // The URL is fetched again as a bitmap;
                                            // ShowPhotoSaveCallback receives it as the Glide
                                            // target.
                                            Glide.with(ShowPhotoActivity.this).asBitmap().load(imageUrl)
                                                    .into(new ShowPhotoSaveCallback(ShowPhotoActivity.this));
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                }
                            }
                        }).show();
                // Returning true consumes the long press so it does not also count as a tap that
                // would close the screen.
                return true;
            }
        });
    }

    @Override
    public void initViews() {
        hideTitleBar();
        photoView = findViewById(R.id.photo_view);
    }

    @Override
    public void initData() {
        loadImage(getIntent());

        // These permission settings must be in place before a long press can trigger the request.
        // Both read and write storage are asked for.
        permissionRequester.setRationale(R.string.rationale_storage);
        permissionRequester.setPermissionNames(new int[]{R.string.storage});
        permissionRequester.permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadImage(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so every close, including the tap, uses the zoom exit
        // animation.
        overridePendingTransition(R.anim.anim_zoom_enter, R.anim.anim_zoom_exit);
    }

    public final void loadImage(Intent intent) {
        imageUrl = intent.getStringExtra("url");
        Glide.with(this)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.ic_placeholder)
                .into(photoView);
    }
}
