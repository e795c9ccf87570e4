/*
 * Lets the user pick image files for the caller by reading every image path from the MediaStore
 * into per-album lists and showing one album in a three-column grid. Intent extras fix camera and
 * multi-select mode in onCreate. loadPhotos fills mAlbums, then showAlbum points mPhotos at one of
 * its lists and refreshes the adapter. A camera shot passes through openCamera, which creates a
 * MediaStore entry, and onActivityResult, which reads that entry's path or deletes it on cancel.
 * Every exit with a pick goes through finishWithResult.
 */
package com.lanlarex.learning.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.GalleryTitleBar;
import com.fennotix.loader.TinyImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks images from the device's MediaStore, newest first, optionally one album at a time. Single
 * mode returns on the first tap; multi mode toggles and returns with the right button. The paths
 * come back with RESULT_OK as a string list under "data".
 */
public class GalleryActivity extends StatisticsActivity {
    private static final String KEY_SHOW_CAMERA = "show_camera";
    private static final String KEY_MULTI_SELECT = "multi_select";
    private static final int REQUEST_CODE_CAMERA = 1;
    /**
     * Used both as the key of the list holding every image and as the album title shown for it.
     */
    private static final String ALL_PHOTOS = "所有图片";
    /**
     * Grid columns; cell height and image resize size are both the grid width divided by this.
     */
    private static final int SPAN_COUNT = 3;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.gallery_title)
    GalleryTitleBar mTitleBar;

    /**
     * Album name to its image paths; ALL_PHOTOS holds every image.
     */
    private final Map<String, List<String>> mAlbums = new LinkedHashMap<>();
    /**
     * Paths in the order they were picked; passed as the result list, so this order is what the
     * caller receives.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    /**
     * Not a copy: it is the mAlbums list for the album on screen, and the adapter reads positions
     * from it.
     */
    private List<String> mPhotos = new ArrayList<>();
    private boolean mShowCamera;
    private boolean mMultiSelect;
    /**
     * Set by openCamera and read when the camera returns; a null value makes that result be
     * ignored.
     */
    private Uri mCameraUri;

    /**
     * Single selection.
     *
     * @param showCamera the first cell opens the camera, and the shot is returned as the pick
     */
    public static void launch(Activity activity, int requestCode, boolean showCamera) {
        launch(activity, requestCode, showCamera, false);
    }

    public static void launch(Activity activity, int requestCode, boolean showCamera, boolean multiSelect) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(KEY_SHOW_CAMERA, showCamera);
        intent.putExtra(KEY_MULTI_SELECT, multiSelect);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gallery);
        ButterKnife.bind(this);

        mShowCamera = getIntent().getBooleanExtra(KEY_SHOW_CAMERA, false);
        mMultiSelect = getIntent().getBooleanExtra(KEY_MULTI_SELECT, false);
        mTitleBar.setOnTitleBarClickListener(this::onTitleBarClick);
        // The confirm button only matters in multi mode, since single mode finishes on the first
        // tap.
        mTitleBar.findViewById(R.id.text_go_ahead).setVisibility(mMultiSelect ? View.VISIBLE : View.GONE);
        updateRightButton();

        loadPhotos();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mRecyclerView.setAdapter(new PhotoAdapter());
        // Must follow setAdapter, since showAlbum calls getAdapter() to refresh, and loadPhotos,
        // since it reads mAlbums.
        showAlbum(ALL_PHOTOS);
    }

    private void loadPhotos() {
        List<String> all = new ArrayList<>();
        // Inserted first so the LinkedHashMap keeps it as the first entry in the album dialog,
        // even when the query yields nothing.
        mAlbums.put(ALL_PHOTOS, all);
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With no cursor the grid shows an empty ALL_PHOTOS list.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            String album = cursor.getString(1);
            all.add(path);
            // An image with no bucket name still appears under ALL_PHOTOS but joins no album.
            if (album == null) {
                continue;
            }
            if (!mAlbums.containsKey(album)) {
                mAlbums.put(album, new ArrayList<>());
            }
            // Rows arrive newest first, so each album list is newest first too, and albums are
            // ordered by their newest image.
            mAlbums.get(album).add(path);
        }
        cursor.close();
    }

    private void showAlbum(String album) {
        mPhotos = mAlbums.get(album);
        mTitleBar.setGalleryName(album + " ▾");
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void onTitleBarClick(View view) {
        switch (view.getId()) {
            case R.id.image_crop_title_txt:
                // The dialog's which index maps straight back into this array, so the lambda can
                // pick albums[which].
                String[] albums = mAlbums.keySet().toArray(new String[0]);
                new AlertDialog.Builder(this)
                        .setItems(albums, (dialog, which) -> showAlbum(albums[which]))
                        .show();
                break;
            case R.id.text_go_ahead:
                if (!mSelected.isEmpty()) {
                    finishWithResult();
                }
                break;
        }
    }

    private void updateRightButton() {
        // Shows the count in parentheses once something is picked, e.g. two picks give 完成(2).
        mTitleBar.setRightText(mSelected.isEmpty() ? "完成" : "完成(" + mSelected.size() + ")");
    }

    private void onPhotoClick(String path) {
        // Single mode: the tapped path is the whole result.
        if (!mMultiSelect) {
            mSelected.add(path);
            finishWithResult();
            return;
        }
        // remove returns false when the path was not ticked, so this one call toggles: the first
        // tap adds, the second removes.
        if (!mSelected.remove(path)) {
            mSelected.add(path);
        }
        updateRightButton();
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void openCamera() {
        // The shot is written into a new MediaStore entry, whose file path is returned afterwards.
        mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        // A failed insert leaves mCameraUri null and the camera unopened, so nothing further
        // happens.
        if (mCameraUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAMERA || mCameraUri == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            // Cancelled or failed capture: the empty entry created in openCamera is removed and
            // the picker stays open.
            getContentResolver().delete(mCameraUri, null, null);
            return;
        }
        // Reads the file path the MediaStore holds for the inserted entry; in multi mode it joins
        // any paths already ticked.
        Cursor cursor = getContentResolver().query(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mSelected.add(cursor.getString(0));
            }
            cursor.close();
        }
        finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("data", mSelected);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Square cells; with the camera on, cell 0 is the camera and photo i sits at position i + 1.
     */
    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        /**
         * 1 when the camera cell leads the grid, else 0; every photo index is shifted by this.
         */
        private int offset() {
            return mShowCamera ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return mPhotos.size() + offset();
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_gallery_item, parent, false);
            // Height is fixed before the holder is returned, e.g. a 1080 px wide grid gives 360 px
            // cells.
            view.getLayoutParams().height = parent.getWidth() / SPAN_COUNT;
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            if (position < offset()) {
                holder.mPhotoIv.setScaleType(ImageView.ScaleType.CENTER);
                holder.mPhotoIv.setImageResource(android.R.drawable.ic_menu_camera);
                holder.mCheckIv.setVisibility(View.GONE);
                // Listeners are reset on every bind because holders are reused between the camera
                // cell and photo cells.
                holder.itemView.setOnClickListener(v -> openCamera());
                return;
            }
            // With the camera shown, position 4 maps to mPhotos index 3.
            String path = mPhotos.get(position - offset());
            holder.mPhotoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int size = mRecyclerView.getWidth() / SPAN_COUNT;
            TinyImageLoader.create(path)
                    .resize(size, size)
                    .placeholder(new ColorDrawable(0xFFE0DEDC))
                    .into(holder.mPhotoIv);
            holder.mCheckIv.setVisibility(mMultiSelect ? View.VISIBLE : View.GONE);
            // Checkbox state is read from mSelected on each bind, so the notify in onPhotoClick is
            // what updates it.
            holder.mCheckIv.setImageResource(mSelected.contains(path) ? R.drawable.checkbox_checked : R.drawable.checkbox_default);
            holder.itemView.setOnClickListener(v -> onPhotoClick(path));
        }
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView mPhotoIv;
        final ImageView mCheckIv;

        PhotoHolder(View itemView) {
            super(itemView);
            mPhotoIv = (ImageView) itemView.findViewById(R.id.iv_photo);
            mCheckIv = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}
