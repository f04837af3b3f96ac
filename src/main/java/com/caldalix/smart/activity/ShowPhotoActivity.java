package com.caldalix.smart.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import c2.c_2;
import c2.g_2;
import c2.h_2;

import app.callback.ShowPhotoSaveCallback;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.common.listener.ItemSelectedListener;
import com.caldalix.smart.R;

import d3.e_2;

import app.apconfig.PermissionRequester;

import uk.co.senab.photoview.PhotoView;

public class ShowPhotoActivity extends BaseTitleActivity {
    public static final int DEFAULT_FLAG = 0;
    public PhotoView photoView;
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
    public void setListeners() {
        photoView.setOnViewTapListener(new uk.co.senab.photoview.a_2.g_2() {});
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
                                    permissionRequester.request(new PermissionRequester.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            ShowPhotoActivity activity = ShowPhotoActivity.this;
                                            String url = activity.imageUrl;
                                            h_2 manager = c_2.e(activity);
                                            g_2 builder = manager.i(Bitmap.class).a(h_2.l);
                                            builder.I = url;
                                            builder.K = true;
                                            builder.u(new ShowPhotoSaveCallback(activity), null, builder, e_2.a);
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    });
                                }
                            }
                        }).show();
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
        overridePendingTransition(R.anim.anim_zoom_enter, R.anim.anim_zoom_exit);
    }

    public final void loadImage(Intent intent) {
        imageUrl = intent.getStringExtra("url");
        c_2.e(this)
                .k(imageUrl)
                .e()
                .i(R.drawable.ic_placeholder)
                .v(photoView);
    }
}
