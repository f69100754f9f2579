/*
 * Static helpers shared across screens: runtime permission checks and requests, OpenGL ES 2.0
 * shader compiling and program linking, a downscaled preview frame from a video, text and JSON
 * checks, a network check, and small UI helpers for dialogs, toasts, full-screen views and the
 * status bar. Shaders come from compileShaderFromRaw or its quiet variant, and their ids are then
 * passed to a link method; all these GL calls need a current GL context on the calling thread. The
 * loading dialog lives in the static progressDialog field, which showProgress creates or reuses
 * and dismissProgress dismisses and clears, so every caller shares one dialog.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.app.mixDWallpaper.R;

import dialog.LoadingDialog;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.permissionx.guolindev.request.ExplainScope;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    public static final String FOLDER_NAME = "Androhub Downloads";
    /**
     * The single shared loading dialog; showProgress sets it and dismissProgress resets it to
     * null.
     */
    public static LoadingDialog progressDialog;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    /**
     * Returns true only when every permission in the array for the device's SDK level is granted.
     * Below API 33 it only checks and never requests. From API 33 on, the first missing media
     * permission triggers a request for all three with request code 1, and the method returns
     * false at once; the grant arrives later through the activity's permission callback.
     */
    public static boolean checkPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            for (int i = 0; i < AppConfig.STORAGE_PERMISSIONS.length; i++) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, AppConfig.STORAGE_PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } else {
            for (int i = 0; i < AppConfig.MEDIA_PERMISSIONS.length; i++) {
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity, AppConfig.MEDIA_PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                    androidx.core.app.ActivityCompat.requestPermissions(activity, AppConfig.MEDIA_PERMISSIONS, 1);
                    return false;
                }
            }
            return true;
        }
    }


    /**
     * Reads a raw text resource line by line, rejoining the lines with '\n', then creates,
     * compiles and checks a shader of the given GL type. A read failure returns 0. A failed
     * glCreateShader throws, and so does a compile error, which uses the driver's info log as its
     * message after the shader is deleted so the object does not leak.
     */
    public static int compileShaderFromRaw(@NonNull Context context, int shaderType, int rawResId) throws RuntimeException {
        InputStream inputStream = context.getResources().openRawResource(rawResId);
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuilder shader = new StringBuilder();

        // Try-with-resources on the existing reader closes it, and the raw stream beneath it,
        // whether reading ends normally or fails.
        try (br) {
            while ((line = br.readLine()) != null) {
                shader.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        // Create shader object.
        String shaderSource = shader.toString();

        final int id = GLES20.glCreateShader(shaderType);

        // glCreateShader returns 0 when it cannot create an object.
        if (id == 0) {
            throw new RuntimeException("Failed to create shader");
        }

        // Compile it from source.
        GLES20.glShaderSource(id, shaderSource);
        GLES20.glCompileShader(id);

        // Check for errors.
        final int[] statuses = new int[1];
        GLES20.glGetShaderiv(id, GLES20.GL_COMPILE_STATUS, statuses, 0);
        if (statuses[0] == 0) {
            // If it failed, delete the shader object.
            final String verboseLog = GLES20.glGetShaderInfoLog(id);
            GLES20.glDeleteShader(id);
            throw new RuntimeException(verboseLog);
        }
        return id;
    }

    /**
     * Same as {@link #compileShaderFromRaw(Context, int, int)}, except
     * that a failed compilation does not throw.
     */
    public static int compileShaderFromRawQuiet(@NonNull Context context, int type, int rawResId) {
        // Returns 0 on a read failure or a compile failure, deleting the failed shader first. The
        // info log is fetched but not kept, so callers only see the 0.
        try (InputStream inputStream = context.getResources().openRawResource(rawResId)) {
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            String line;

            final StringBuilder shader = new StringBuilder();

            while ((line = br.readLine()) != null) {
                shader.append(line).append('\n');
            }

            final String shaderSource = shader.toString();

            int id = GLES20.glCreateShader(type);
            GLES20.glShaderSource(id, shaderSource);
            GLES20.glCompileShader(id);
            int[] statuses = new int[1];
            GLES20.glGetShaderiv(id, GLES20.GL_COMPILE_STATUS, statuses, 0);
            if (statuses[0] == 0) {
                GLES20.glGetShaderInfoLog(id);
                GLES20.glDeleteShader(id);
                return 0;
            }
            return id;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Grabs a frame with time -1, which lets the retriever return any frame it considers
     * representative. It then scales the frame so its longer side is at most 512 px, keeping the
     * aspect ratio. An error from setting the source or decoding yields null, and the retriever is
     * released in every case.
     */
    public static Bitmap getVideoFrame(@NonNull Context mContext, @NonNull Uri videoUri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mContext, videoUri);
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ex) {
                ex.printStackTrace();
            }
        }

        if (bitmap == null) return null;


        final int bmWidth = bitmap.getWidth();
        final int bmHeight = bitmap.getHeight();
        float scaleFactor = 1.0F;
        // Example: a 1920x1080 frame gives scaleFactor 512/1920 ≈ 0.2667 and becomes 512x288,
        // while a 400x300 frame is returned unchanged.
        if (Math.max(bmWidth, bmHeight) > 512) {
            scaleFactor = 512.0F / (float) Math.max(bmWidth, bmHeight);
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.round((float) bmWidth * scaleFactor),
                    Math.round((float) bmHeight * scaleFactor),
                    true);
        }
        return bitmap;
    }

    /**
     * The body is empty, so calls to this produce no output.
     */
    public static void logMessage(@NonNull String tag, @NonNull String message) {
    }

    /**
     * Clears the field even when dismiss throws, so the next showProgress always builds a fresh
     * dialog.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
            progressDialog = null;
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout without a parent, so the root's XML layout params are not applied. The
     * minimum size set below makes the view at least as large as the visible area.
     */
    public static View inflateFullScreenView(Activity activity, int layoutResId) {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        // Uses the visible display frame, the part of the window not covered by system
        // decorations, as the view's minimum size.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layoutResId, null);
        view.setMinimumWidth(rectangle.width());
        view.setMinimumHeight(rectangle.height());
        return view;
    }

    /**
     * Counts a null field, or one holding only whitespace, as empty.
     */
    public static boolean isEditTextEmpty(EditText edtText) {

        if (edtText == null || edtText.getText().toString().trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for null, empty or whitespace-only text, and also for the word null in any letter case;
     * for example "NULL" returns true.
     */
    public static boolean isBlank(String strText) {
        if (strText == null || strText.trim().length() == 0 || strText.equals("") || strText.equalsIgnoreCase("null")) {
            return true;
        } else {
            return false;
        }

    }


    public static boolean isTextViewEmpty(TextView txtView) {

        return txtView == null || txtView.getText().toString().trim().length() == 0;
    }

    /**
     * Accepts text that parses as a JSON object or, failing that, as a JSON array. A bare string
     * or number such as "42" gives false.
     */
    public static boolean isValidJson(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException ex) {
            try {
                new JSONArray(json);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true if any network reported by getAllNetworkInfo is in the CONNECTED state. A
     * connected network does not by itself prove internet access.
     */
    public static boolean isNetworkConnected(Context ctx) {

        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info[] = cm.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        flag = true;
                        break;
                    }
                }
            }
        }

        return flag;
    }

    /**
     * Attaches both shaders and links them. On a link failure it deletes the program and throws
     * with the link log, and a 0 from glCreateProgram also throws. The shaders stay attached and
     * are not deleted here, so the caller still owns them.
     */
    public static int linkShaderProgram(int vertexShaderId, int fragmentShaderId) throws RuntimeException {
        final int id = GLES20.glCreateProgram();
        if (id == 0) {
            throw new RuntimeException("Failed to create program");
        }

        GLES20.glAttachShader(id, vertexShaderId);
        GLES20.glAttachShader(id, fragmentShaderId);

        GLES20.glLinkProgram(id);

        final int[] statuses = new int[1];
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, statuses, 0);
        if (statuses[0] == 0) {
            final String verboseLog = GLES20.glGetProgramInfoLog(id);
            GLES20.glDeleteProgram(id);
            throw new RuntimeException(verboseLog);
        }

        return id;
    }

    /**
     * Same steps and results as linkShaderProgram.
     */
    public static int linkShaderProgramStrict(int vertexShaderId, int fragmentShaderId) throws RuntimeException {
        final int id = GLES20.glCreateProgram();
        if (id == 0) {
            throw new RuntimeException("Failed to create program");
        }

        GLES20.glAttachShader(id, vertexShaderId);
        GLES20.glAttachShader(id, fragmentShaderId);
        GLES20.glLinkProgram(id);

        final int[] statuses = new int[1];
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, statuses, 0);
        if (statuses[0] == 0) {
            final String verboseLog = GLES20.glGetProgramInfoLog(id);
            GLES20.glDeleteProgram(id);
            throw new RuntimeException(verboseLog);
        }
        return id;
    }


    /**
     * Requests the storage permissions through PermissionX. The cast needs a FragmentActivity, or
     * it throws ClassCastException. When some permissions are denied, the library shows a reason
     * dialog with OK and Cancel buttons. The result callback is empty, so the outcome is not
     * reported back to the caller.
     */
    public static void requestPermissions(Activity activity) {
        com.permissionx.guolindev.PermissionX.init((FragmentActivity) activity)
                .permissions(
                        AppConfig.STORAGE_PERMISSIONS)
                .onExplainRequestReason(new com.permissionx.guolindev.callback.ExplainReasonCallback() {

                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedPermissions) {
                        scope.showRequestReasonDialog(deniedPermissions, "Core fundamental are based on these permissions", "OK", "Cancel");
                    }
                })
                .request(new com.permissionx.guolindev.callback.RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                    }

                });
    }


    /**
     * Shows a dialog that cannot be cancelled and closes only through its single positive button.
     * Any exception while building or showing it is caught and printed.
     */
    public static void showErrorDialog(Context ctx, String msg) {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setPositiveButton(ctx.getResources().getString(R.string.F4), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the existing LoadingDialog if there is one, dismissing it first when it is already
     * showing; otherwise it creates one bound to ctx. A reused dialog keeps the context it was
     * built with until dismissProgress clears the field.
     */
    public static void showProgress(Context ctx) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(ctx);
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static int sessionCount;

    /**
     * STATE_IDLE and STATE_READY share the value 1, so a state compared against them cannot tell
     * the two apart.
     */
    public static int STATE_IDLE = 1;
    public static int STATE_ACTIVE = 2;
    public static int STATE_READY = 1;

    /**
     * Builds a short toast from a custom layout, puts the message in its text view, and shows it
     * at the bottom, centred. Any failure is printed rather than thrown.
     */
    public static void showToast(Context ctx, String msg) {
        try {
            Toast toast = new Toast(ctx);
            LayoutInflater inflater = LayoutInflater.from(ctx);
            View view = inflater.inflate(R.layout.V, null);
            TextView textView = view.findViewById(R.id.o2);
            textView.setText(msg);
            toast.setView(view);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the window draw the status bar background and drops translucency so the given colour
     * takes effect. The annotation limits it to API 21 and up, where setStatusBarColor exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity ctx, int color) {
        Window window = ctx.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }


}
