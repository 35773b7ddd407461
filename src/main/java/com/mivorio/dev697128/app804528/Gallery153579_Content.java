/*
 * Shows a swipeable pager of bundled photo assets with captions the user can hide, and lets the
 * user share the current photo or set it as wallpaper. The pager adapter builds each page from
 * three parallel string arrays (files, titles, captions). It keeps weak references to live pages
 * by position, so the caption toggle can reach every page that still exists. captionState is the
 * shared caption flag: it is saved across recreation and pushed into pages on scroll, page
 * selection and toggle. Setting a wallpaper first checks storage permission, then either streams
 * the asset into WallpaperManager or copies it to public Pictures, registers the copy with the
 * media store and offers a "set as" chooser.
 */
package com.mivorio.dev697128.app804528;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery153579_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    int currentIndex = -1;
    private static MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
    PhotoPagerAdapter photoAdapter;
    /**
     * Set to 2 before a permission request, so that case 2 in onRequestPermissionsResult resumes
     * the wallpaper flow after the user answers.
     */
    private int requestCode;
    PhotoViewPager pager;
    /**
     * When true, onCreate moves the pager to the index_position extra of the launching intent.
     */
    private boolean restorePosition = true;
    /**
     * Read once per instance; it gates the context menu, the options menu and applyWallpaper.
     */
    private boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct setStream call, so the receiver's toast only appears for a
     * wallpaper change started here; cleared on failure or after the toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Starts from captionsEnabled, is replaced by the saved value in onCreate and
     * onRestoreInstanceState, and is flipped by the captions menu item.
     */
    private boolean captionState = captionsEnabled;

    private CaptionManager captionManager = null;

    /**
     * ACTION_WALLPAPER_CHANGED is broadcast for any wallpaper change, so the pending flag decides
     * whether this activity reports it.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery153579_activity_title);
    }

    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery153579_activity_title);

        // After recreation the saved flag is used, defaulting to shown (true) if the key is
        // missing; on a fresh start captionsEnabled is used.
        captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        captionManager = CaptionManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole life and unregistered in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        photoAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

            pager = findViewById(R.id.pager);
            // Converts 16dp of gap between pages into pixels for this screen; for example, 32px at
            // density 2.0.
            int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(photoAdapter);
        pager.setOnPageChangeListener(this);

        if (restorePosition) {

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            int imageIndex = -1;
            if (bundle != null) {
                // -1 means no index was passed, and the pager then stays on the page it starts on.
                imageIndex = bundle.getInt("index_position", -1);
            }
            if (imageIndex != -1) {
                pager.selectItem(imageIndex, false);
            }
        }

        // The same banner load runs again in onDelayedAdLoad.
        AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    // Copies the photo asset into the public Pictures folder and returns the file:// uri of the copy.
    private Uri copyPhotoToPictures(int index, boolean doingWallpaper) {
        String photoPath = getPhotoPath(index);
        String filePath = "";
        Uri fileUri = null;
        File destinationFile = null;
        if (photoPath != "") {

            // The asset path parses as a relative uri, so its last segment is the file name:
            // "Gallery153579/.../x.png" gives "x.png" and the extension ".png", dot included.
            fileUri = Uri.parse(photoPath);
            if (fileUri != null) {
                String fileName = fileUri.getLastPathSegment();
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));

                // A wallpaper copy is named "wallpaper" plus the source extension, so repeated use
                // yields wallpaper.png, wallpaper1.png and so on through uniqueFileUri. A shared
                // copy keeps the asset's own name.
                if (doingWallpaper){

                    if (fileName != null && !"".equals(fileName))
                    {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                    else
                    {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }
                else
                {

                    if (fileName == null || "".equals(fileName))
                    {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }
                File folder;
                // On API 8 and later the public Pictures directory API is used; older devices get
                // the same path built under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Typography Quotes");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Typography Quotes");
                }

                if (!folder.exists()) {
                    // mkdirs also creates any missing parent directories.
                    folder.mkdirs();
                }
                filePath = folder.getAbsolutePath();
                if (filePath != null) {
                    filePath = uniqueFileUri(filePath, fileName, fileExtension);
                }
                if (filePath != null) {
                    fileUri = Uri.parse(filePath);
                    if (fileUri != null){
                        destinationFile = new File(fileUri.getPath());
                    }
                } else {
                    fileUri = null;
                }


                if (destinationFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the APK; otherwise
                        // it throws IOException and the catch below runs.
                        AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(photoPath);
                            copyStream(fileDescriptor, destinationFile);
                        // The scanner broadcast asks the media store to index the new copy, which
                        // applyWallpaper then looks up.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so applyWallpaper finds no file to register.
                        destinationFile.delete();
                    }
                }
            }
        }
        // Returns null when the index has no photo. If the copy failed, the uri still points at
        // the deleted path.
        return fileUri;
    }

    // Appends a counter to the file name until no file with that name exists in the folder.
    private static String uniqueFileUri(String folderPath, String fileName, String fileExtension) {
        String name = fileName + fileExtension;
        int fileCount = 0;

        File file = new File(folderPath, name);

        // Example: with wallpaper.jpg and wallpaper1.jpg present, the loop tries wallpaper1.jpg,
        // then wallpaper2.jpg, and stops there.
        while (file.exists()) {
            fileCount++;
            name = fileName + fileCount + fileExtension;

            file = new File(folderPath, name);
        }
        return "file://" + folderPath + File.separator + name;
    }

    /**
     * The copy goes to public external storage, so WRITE_EXTERNAL_STORAGE is checked first. If it
     * is granted, the current page is applied at once; otherwise the answer comes back in
     * onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
        requestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // A rationale is requested after an earlier denial. The dialog explains why, only OK
            // sends the request, and Cancel does nothing.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String action = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery153579_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                            default:
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(this)
                        .setMessage(action)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();
            } else {
                // The literal 2 matches the value stored in requestCode and the case in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            applyWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted, so nothing happens. The
                // page applied is the one current when the answer arrives.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * FragmentStatePagerAdapter destroys off-screen pages and keeps only their saved state. The
     * map holds weak references so that it never keeps a page alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps a position to the latest page fragment for it. Destroyed entries are cleared but
         * not removed, so a lookup can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer,WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> weakReference = fragments.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }

        }

        @Override
        public Fragment getItem(int index) {

                Resources res = getResources();
                if (res != null) {
                    String[] files = res.getStringArray(R.array.Gallery153579_photo_files);
                    String[] titles = res.getStringArray(R.array.Gallery153579_photo_titles);
                    String[] captions = res.getStringArray(R.array.Gallery153579_photo_captions);
                    if ((files != null) && (titles != null) && (captions != null)) {
                        // The three arrays are parallel by index. Each page gets the asset-folder
                        // path, its title and caption, and the caption state at the moment the
                        // page is created.
                        return PhotoViewerFragment.newInstance("Gallery153579/gallery_804528_697128_153579/"+files[index], titles[index], captions[index], captionState, captionManager);
                    }
                }

            return null;
        }

        @Override
        public int getCount() {

                // The count comes from the files array only, so titles and captions need at least
                // as many entries, or getItem goes out of bounds.
                return getResources().getStringArray(R.array.Gallery153579_photo_files).length;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the manager already holds for this position, or creates
            // one through getItem; the cast expects every page to be a PhotoViewerFragment.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) obj;
                WeakReference<Fragment> weakReference = fragments.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                // Replacing the entry keeps the map pointing at the newest instance after a page
                // is recreated.
                fragments.put(position, new WeakReference<Fragment>(frag));
            }
            return obj;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // During a drag, both the page on the left (position) and the page coming in (position+1)
        // get the current state without animation, so a page created mid-scroll matches the rest.
        updateFragmentCaptions(position, captionState, false);
        updateFragmentCaptions(position+1, captionState, false);
    }

    @Override
    public void onPageSelected(int position) {
        pager.activeItem = null;
        updateFragmentCaptions(position, captionState, false);
    }

    /**
     * instantiateItem returns the live page or creates one. Out-of-range positions are ignored;
     * for example, position+1 equals getCount while scrolling on the last page.
     */
    private void updateFragmentCaptions(int position, boolean show, boolean animate) {
        if (position >= 0 && position < photoAdapter.getCount()) {
            PhotoViewerFragment frag = (PhotoViewerFragment) photoAdapter.instantiateItem(pager, position);
            if (frag != null) {
                frag.setCaptionVisible(show, animate);
            }
        }
    }

    /**
     * Dispatches by group id to match onCreateContextMenu: group 1 sets the wallpaper and group 3
     * shares. Group 2 is consumed without action.
     */
    public boolean onContextItemSelected(MenuItem item) {

        int index = pager.getCurrentItem();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        setWallpaperWithPermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(index);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Copies through an 8 KB buffer. Failures are logged and rethrown so that copyPhotoToPictures
     * deletes the partial file, and the finally block closes the input and then the output.
     */
    private static void copyStream(AssetFileDescriptor fileDescriptor, File destinationFile) throws IOException {

        InputStream in = null;
        OutputStream out = null;
        try {

            in = new BufferedInputStream(fileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destinationFile));

            byte[] buffer = new byte[8192];
            int lengthRead;
            while ((lengthRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, lengthRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Has two paths. Before API 9, on devices without attach-data support, the asset is streamed
     * straight into WallpaperManager and the receiver reports success. Otherwise the asset is
     * copied to Pictures, given a media store uri, and offered to a "set as" chooser.
     */
    private void applyWallpaper(int index) {
        if (wallpaperEnabled){
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperCompat.supportsAttachData()) {
                    String photoPath = getPhotoPath(index);
                    if (photoPath != "") {
                        try {
                            wallpaperPending = true;
                            InputStream in = getResources().getAssets().open(photoPath);
                            WallpaperManager.getInstance(this).setStream(in);
                            in.close();
                            getActivityTitleForAnalytics();
                        } catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    String photoPath = getPhotoPath(index);
                    if (photoPath != "") {
                        Uri fileUri = copyPhotoToPictures(index, true);
                        File file = new File(fileUri.getPath());


                        String absolutePath = file.getAbsolutePath();

                        Uri result = null;
                        ContentResolver resolver = getContentResolver();
                        // Looks for the media store row whose DATA column equals the copy's
                        // absolute path. The scan started by the copy may not have finished yet,
                        // so the row can be missing.
                        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { absolutePath }, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // A row is inserted only when the copy exists; a failed copy was
                            // deleted, so no row is made and no chooser is shown.
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, absolutePath);

                                result = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (result != null) {
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperIntent.setDataAndType(result, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
                            // The grant flags let whichever app handles the chooser open the
                            // content uri.
                            wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK is added to the chooser intent before it is started.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooserIntent);

                            } catch (ActivityNotFoundException e) {
                                        // If the chooser cannot be started, the system wallpaper
                                        // picker is tried next. Without a picker, the asset is
                                        // streamed directly, as on the old-API path.
                                        if (WallpaperCompat.hasWallpaperPicker()) {
                                            WallpaperCompat.openWallpaperPicker(this);
                                        }
                                        else {
                                            try {
                                                if (photoPath != "") {
                                                    try {
                                                        wallpaperPending = true;
                                                        InputStream in = getResources().getAssets().open(photoPath);
                                                        WallpaperManager.getInstance(this).setStream(in);
                                                        in.close();
                                                        getActivityTitleForAnalytics();
                                                    } catch (IOException e1) {
                                                        wallpaperPending = false;
                                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            } catch (java.lang.NullPointerException npe) {
                                            }
                                        }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Wraps an ACTION_SEND with the asset path under a content provider authority, so the
     * receiving app reads the image through that provider. Returns null when sharing is off or the
     * index has no photo.
     */
    private Intent createShareIntent(int index) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String photoPath = getPhotoPath(index);    
            if (photoPath != "") {
                intent.putExtra(Intent.EXTRA_STREAM,Uri.parse("content://com.mivorio.dev697128.app804528.provider.FileAssetProvider/"+photoPath));
            }
            else
            {
                intent = null;
            }
            if (intent == null) {
                return null;
            }
            return Intent.createChooser(intent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Returns the asset-relative path, or "" for an out-of-range index or an empty entry; callers
     * treat "" as "no photo". Example: index 3 with three files gives "".
     */
    private String getPhotoPath(int index) {
        String[] files = getResources().getStringArray(R.array.Gallery153579_photo_files);
        if ((index >= 0) && (index < files.length)) {
            if (!"".equals(files[index])) {
                return "Gallery153579/gallery_804528_697128_153579/"+files[index];
            }
        }
        return "";    
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                // Flips the flag. The current page changes with animation and every other
                // still-live page changes at once; pages created later receive the flag through
                // getItem.
                captionState = !captionState;
                int currentPosition = pager.getCurrentItem();
                updateFragmentCaptions(currentPosition, captionState, true);

                for (int position = 0; position < photoAdapter.getCount(); position++){
                    WeakReference<Fragment> reference = photoAdapter.fragments.get(position);
                    PhotoViewerFragment frag = (reference != null) ? (PhotoViewerFragment) reference.get() : null;
                    if ((position != currentPosition) && (frag != null)){
                        frag.setCaptionVisible(captionState, false);
                    }
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            case R.id.share:
                Intent intent = createShareIntent(pager.getCurrentItem());
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // Removes inflated items whose feature is switched off. Share is added in code and
            // always shown as a toolbar action.
            if (!captionsEnabled) {
                    menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            MenuItem menuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                menuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

        protected boolean isToolbarEnabled() {
            return true;
        }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdHelper.loadBannerAd(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same key and default as onCreate.
            captionState  = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores the flag under the key that onCreate and onRestoreInstanceState read.
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    protected int getDetailOverridesResId() {
        // Maps each unpinned detail theme to its pinned counterpart; any other theme is returned
        // unchanged.
        int theme = super.getDetailOverridesResId();
        if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        return theme;
    
    }

}
