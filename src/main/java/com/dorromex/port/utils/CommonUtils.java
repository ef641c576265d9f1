package com.dorromex.port.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: images, pickers, prompts and text conversions.
 */
public class CommonUtils {
    private static final CommonUtils instance = new CommonUtils();

    public interface OnOptionSelect {
        void selectData(int position, String selectData);
    }

    public static CommonUtils getInstance() {
        return instance;
    }

    public void setGlideImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The file extension of a name or path ("a/b.jpg" gives "jpg"), "" when it has none.
     */
    public String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Base64 text to the UTF-8 text it encodes (the server's encoding of upload settings).
     */
    public String formatBaseDecode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Shows the picture full screen; a tap closes it.
     */
    public static void imageBrower(Context context, String path, ImageView view) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        Glide.with(context).load(path).into(imageView);
        dialog.show();
    }

    /**
     * A frame of a local or remote video, null if it cannot be read; MINI_KIND scales it to at
     * most 512 px. Runs off the main thread.
     */
    public static Bitmap createVideoThumbnail(String url, int kind) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null && kind == MediaStore.Images.Thumbnails.MINI_KIND) {
            int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (max > 512) {
                float scale = 512f / max;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            }
        }
        return bitmap;
    }

    /**
     * Tells of the success and closes the screen.
     */
    public static void showSuccess(Activity activity, String msg) {
        ToastUtils.getInstance().toastShow(msg);
        activity.finish();
    }

    public static void setSuccessNoFinish(Activity activity, String msg) {
        ToastUtils.getInstance().toastShow(msg);
    }

    public static void setWorning(Activity activity, String msg) {
        ToastUtils.getInstance().toastShow(msg);
    }

    public static void hideSoft(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSelectOptions(Activity activity, List<String> list, OnOptionSelect select) {
        new AlertDialog.Builder(activity)
                .setItems(list.toArray(new String[0]), (dialog, which) -> select.selectData(which, list.get(which)))
                .show();
    }

    /**
     * Like showSelectOptions, with the item at selected marked.
     */
    public static void showSelectOptionsWithPosition(Activity activity, List<String> list, int selected, OnOptionSelect select) {
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(list.toArray(new String[0]), selected, (dialog, which) -> {
                    dialog.dismiss();
                    select.selectData(which, list.get(which));
                })
                .show();
    }

    /**
     * Picks a date, then a time, and writes "yyyy-MM-dd HH:mm" into the view.
     */
    public static void getPickTimeWithMin(Activity activity, TextView textView) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, (dp, year, month, day) ->
                new TimePickerDialog(activity, (tp, hour, minute) ->
                        textView.setText(String.format(Locale.CHINA, "%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute)),
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Picks a date and writes "yyyy-MM-dd" into the view.
     */
    public static void getPickTime(Activity activity, TextView textView) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, (dp, year, month, day) ->
                textView.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Drops one trailing comma.
     */
    public static String removeLastPre(String text) {
        return text.endsWith(",") ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * A coordinate in decimal text with six decimals; text that is no number comes back as it is.
     */
    public static String formatLatlon(String text) {
        try {
            return String.format(Locale.US, "%.6f", Double.parseDouble(text));
        } catch (NumberFormatException | NullPointerException e) {
            return text;
        }
    }
}
