/*
 * Hosts the app's single screen. It sets up the layout, the main fragment and a MainViewModel,
 * starts consent gathering and a security-provider update, and turns text or images shared from
 * other apps into view-model updates. Screen brightness is read into the view model on resume and
 * tracked by a content observer that is registered only between onResume and onPause. Fullscreen
 * mode keeps the screen on, hides the system bars and pins orientation, and showSnackbar enters it
 * before each message. Storage permission results for request codes 301 and 302 either resume the
 * blocked action, show a short message or offer an action handled by AppSettingsLauncher.
 */
package twitch.angelandroidapps.tracerlightbox;

import angel.viewmodel.MainViewModel;
import angel.viewmodel.ObserverWrapper;

import app.ads.ConsentManager;
import app.image.ActionDispatcher;
import app.menu.MainFragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.IntentCompat;
import androidx.lifecycle.ViewModelProvider;

import angel.androidapps.imagepicker.ImagePickerActivity;

import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.snackbar.Snackbar;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import util.ObjectPool;

import twitch.angelandroidapps.tracerlightbox.data.entities.ImageMeta;
import twitch.angelandroidapps.tracerlightbox.data.entities.ImageUri;
import twitch.angelandroidapps.tracerlightbox.data.events.FbEvent;

import ui.imagepick.ActivityHolder;
import ui.imagepick.ActivityResultHandler;
import ui.imagepick.AppSettingsLauncher;

public final class MainActivity extends AppCompatActivity {
  public static final int defaultFlags = 0;

  public MainViewModel viewModel;
  public View containerView;

  /**
   * The launcher is registered in a field initializer, so registration happens during
   * construction, before the activity reaches STARTED as registerForActivityResult requires;
   * takePicture launches it.
   */
  public final ActivityResultLauncher<Intent> imagePickerLauncher =
      registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));

  public ConsentManager admobConsentManager;

  public final BrightnessObserver brightnessObserver;

  public MainActivity() {
    Handler pHandler = new Handler(Looper.getMainLooper());
    // The observer gets a main-looper Handler, so content changes it receives are dispatched on
    // the main thread; creating it here means it exists before onResume first registers it.
    brightnessObserver = new BrightnessObserver(this, pHandler);
  }

  /**
   * Reads the system brightness (0 to 255) and stores it in the view model as a percentage: 255 /
   * 2.55 = 100, and 128 / 2.55 ≈ 50.2, which the cast truncates to 50. Any exception is only
   * logged, and the view model keeps its previous value.
   */
  public void syncBrightness() {
    try {
      int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
      Log.d("Nova: ViewM", "brightness " + brightness);
      viewModel.brightness.setValue((int) (brightness / 2.55));
      Log.d("Nova: MainA", "current brightness: " + brightness);
    } catch (Exception e) {
      Log.d("Nova: MainA", "Error extracting screen brightness");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set the default night mode and re-apply it to every active delegate
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

    // Edge-to-edge system bars
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt >= 35) {
      // Edge-to-edge is enabled only from API level 35; the first SystemBarStyle is for the status
      // bar and the second for the navigation bar.
      EdgeToEdge.enable(this, SystemBarStyle.auto(-16777216, -1), SystemBarStyle.auto(-12303292, -3355444));
    }

    setContentView(R.layout.activity_main);

    // The fragment is added only on a fresh start; after recreation the fragment manager restores
    // the existing one, and replacing it again would discard its state.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new MainFragment(), null).commit();
    }

    containerView = findViewById(R.id.container);
    viewModel = new ViewModelProvider(this).get(MainViewModel.class);
    Log.d("Nova: MainA", "onCreate: ");

    // The consent manager comes from ConsentManager.pool using the application context rather than
    // the activity; this activity is then passed to gatherConsent.
    ObjectPool pool = ConsentManager.pool;
    Context applicationContext = getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
    admobConsentManager = pool.getInstance(applicationContext);
    admobConsentManager.gatherConsent(this, new ActivityResultHandler(this));

    // Update security provider
    Log.d("Nova: MainA", "upgrading security provider...");
    // The update runs asynchronously, so the "done" log below only marks that the request was
    // issued, not that installation finished.
    ProviderInstaller.installIfNeededAsync(this, new callbacks.ProviderInstallCallback(5));
    Log.d("Nova: MainA", "upgrade security provider done.");

    // Listener to viewModel actions
    MainViewModel viewModel = this.viewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
    }

    // This activity is the lifecycle owner, so the ActionDispatcher receives pending-download
    // updates only while the activity is at least started, and the observer is removed on destroy.
    viewModel.isPendingDownloads.observe(this, new ObserverWrapper(new ActionDispatcher(5, this), 2));

    Intent intent = getIntent();
    // A launch intent is handled unless bit 1048576 is set in its flags. It is then marked
    // "consumed", because getIntent returns the same Intent after a configuration change and
    // handleIntent must not process it twice.
    if (intent != null && (intent.getFlags() & 1048576) == 0) {
      handleIntent(intent);
      intent.putExtra("consumed", true);
      return;
    } else {
      Log.d("Nova: MainA", "Normal launch");
    } return;
  }

  @Override
  public void onNewIntent(Intent intent) {
    // Intents delivered to a running instance go straight to handleIntent; they are not marked
    // "consumed" here.
    super.onNewIntent(intent);
    if (intent != null){
      handleIntent(intent);
    }
  }

  @Override
  public void onResume() {
    // Brightness is read before the observer is registered, so the view model is current even if
    // the setting never changes while the activity is resumed.
    super.onResume();

    // Sync the current brightness on resume
    syncBrightness();

    // register change listener
    getContentResolver().registerContentObserver(
      Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
      false,
      brightnessObserver
    );
  }

  @Override
  public void onPause() {
    super.onPause();

    // unregister change listener
    getContentResolver().unregisterContentObserver(brightnessObserver);
  }

  /**
   * Keeps the screen awake and hides the status and navigation bars. From API 35 this uses
   * WindowInsetsController, and bars come back temporarily on swipe; below API 35 it uses the
   * immersive-sticky system UI flags.
   */
  public void enterFullscreen() {
    Window window = getWindow();
    if (window != null) {
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
          try {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
          } catch (Exception e) {
            Log.w("MainActivity", "Failed to hide system bars", e);
          }
          controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
      } else {
        try {
          window
            .getDecorView()
            .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
          Log.w("MainActivity", "Failed to set systemUiVisibility", e);
        }
      }
    }
    ContentResolver contentResolver = getContentResolver();
    int rotationEnabled;
    // Orientation is locked only when auto-rotate is on (value 1). The current configuration picks
    // user-landscape or user-portrait, so the screen stays as it is; with auto-rotate off, the
    // device already doesn't rotate.
    rotationEnabled = Settings.System.getInt(contentResolver, "accelerometer_rotation", 0);
    if (rotationEnabled == 1) {
      Log.d("Nova: MainA", "disable screen rotation");
      // Disable screen rotation and maintain current orientation
      setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE :
        ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
      );
    } else {
      Log.d("Nova: MainA", "User already disabled screen rotation");
    }
  }

  /**
   * Reverses enterFullscreen by clearing keep-screen-on and showing the bars with default
   * behavior, or by resetting the UI flags to layout-stable below API 35. Orientation is then
   * handed back to the user's preference whether or not enterFullscreen locked it.
   */
  public void exitFullscreen() {
    Window window = getWindow();
    if (window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        try {
          WindowInsetsController controller = window.getInsetsController();
          if (controller != null) {
            controller.show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
          }
        } catch (Exception e) {
          Log.w("MainActivity", "Failed to show system bars");
        }
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT);
        }
      } else {
        try {
          window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } catch (Exception e) {
          Log.w("MainActivity", "Failed to reset systemUiVisibility");
        }
      }
    }
    // Enable screen rotation
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
  }

  /**
   * Acts only on ACTION_SEND intents whose "consumed" extra is not true. Plain text goes to
   * sharedText and is logged. For any type starting with "image", the EXTRA_STREAM Uri is loaded
   * with the current time in milliseconds and logged. Other types, missing text and missing Uris
   * are ignored.
   */
  public void handleIntent(Intent intent) {
    Log.d("Nova: MainA", "intent: " + intent);

    if (!intent.getBooleanExtra("consumed", false)) {
      Log.d("Nova: MainA", "Launching from shared: action " + intent.getAction());
      // Handle content shared from another app
      if (Intrinsics.areEqual(intent.getAction(), "android.intent.action.SEND")) {
        String type = intent.getType();
        Log.d("Nova: MainA", "intent type " + type);
        // Handle shared text
        if ("text/plain".equals(type)) {
          String data = intent.getStringExtra(Intent.EXTRA_TEXT);
          if (data != null) {
            Log.d("Nova: MainA", "text: " + data);

            viewModel.sharedText.setValue(data);
            viewModel.fbEvent.logIntent(data);
          }
        }
        // Handle shared image
        else if (type != null && type.startsWith("image")) {
          Uri uri;
          // From API 34 the type-safe IntentCompat lookup is used; older versions read the untyped
          // extra and accept it only if it is a Uri.
          if (Build.VERSION.SDK_INT >= 34) {
            uri = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri.class);
          } else {
            Object extra = intent.getParcelableExtra("android.intent.extra.STREAM");
            if (extra instanceof Uri) {
              uri = (Uri) extra;
            } else {
              uri = null;
            }
          }

          if (uri != null) {
            viewModel.loadImage(uri, System.currentTimeMillis());

            FbEvent firebaseLogger = viewModel.fbEvent;
            firebaseLogger.logIntent(uri);
          }
        }
      }
    } else {
      Log.d("Nova: MainA", "Already consumed");
    }
  }

  public void takePicture() {
    Log.d("Nova: MainA", "take picture...");
    // Below API 29 both read and write storage permissions must already be granted; otherwise both
    // are requested with code 301, and onRequestPermissionsResult retries this method on grant.
    // From API 29 the picker launches directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
      ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0 &&
        ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
      Intent intent = new Intent(this, ImagePickerActivity.class);
      // These extras tell the picker to use the camera, overwrite an existing file and save under
      // the "Tracer" folder.
      intent.putExtra("extra.camera_replace_if_exist", true);
      intent.putExtra("extra.camera_filename", "");
      intent.putExtra("extra.use_camera", true);
      if (!StringsKt.isBlank("Tracer")) {
          intent.putExtra("extra.folder_name", "Tracer");
      }
      imagePickerLauncher.launch(intent);
    } else {
      ActivityCompat.requestPermissions(
        this,
        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
        301
      );
      Log.d("Nova: MainA", "Require permission (take picture)");
    }
  }

  /**
   * Shows a string resource with no action button, since the label is 0 and onClick is null.
   */
  public static void showMessage(MainActivity activity, int messageId) {
    String getString = activity.getString(messageId);
    Intrinsics.checkNotNullExpressionValue(getString, "getString(...)");
    activity.showSnackbar(getString, 0, null);
  }

  /**
   * Shows a snackbar with an optional action.
   * @param text to be shown to the user in the snackbar
   * @param actionLabelResId label of the action button
   * @param onClick function to be called when user presses the action, or null for no action
   */
  public void showSnackbar(String text, int actionLabelResId, Function0 onClick) {
    try {
      // Entering fullscreen first means every snackbar, including permission prompts, also keeps
      // the screen on and hides the system bars.
      enterFullscreen();

      // Snackbar.make throws IllegalArgumentException when it finds no suitable parent for
      // containerView; the catch below then drops the message with a log instead of crashing.
      Snackbar snackbar = Snackbar.make(containerView, text, Snackbar.LENGTH_LONG);

      // The action button is shown only with a non-null onClick and a non-empty label; a click
      // runs onClick and dismisses the snackbar.
      if (onClick != null) {
        snackbar.setAction(actionLabelResId, view -> onClick.invoke());
      }

      snackbar.addCallback(new ActivityHolder(this));

      snackbar.show();
    } catch (IllegalArgumentException error) {
      Log.w("Nova: MainA", "Snackbar skipped: container not attached. Message: \"" + text + "\"");
    }
  }

  @Override
  public void onRequestPermissionsResult(
    int requestCode,
    String[] permissions,
    int[] grantResults
  ) {
    Intrinsics.checkNotNullParameter(permissions, "permissions");
    Intrinsics.checkNotNullParameter(grantResults, "grantResults");
    // Each case checks the current permission state rather than grantResults. Code 301 retries
    // takePicture and code 302 triggers a save. When permission is not granted, a short message is
    // shown if a rationale is due for both permissions; otherwise a snackbar offers an
    // AppSettingsLauncher action. Other codes go to the superclass.
    switch (requestCode) {
      case 301:
        if (
          ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0 &&
          ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
        ) {
          takePicture();
        } else if (
          (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0 &&
          ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) ||
          (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
          ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        ) {
          // A rationale is due for both permissions: only a short message, no action.
          showMessage(this, R.string.prompt_deny_camera_permission);
        } else {
          String text = getString(R.string.prompt_require_camera_permission);
          Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
          showSnackbar(text,R.string.change_permission,new AppSettingsLauncher(this, 1));
        }
        break;
      case 302:
        if (
          ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0 &&
          ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0
        ) {
          // Sets clickSaver to true, then logs the save once for each of imageMeta and imageUri
          // that is non-null, so both may be logged.
          MainViewModel model = viewModel;
          model.clickSaver.setValue(Boolean.TRUE);
          FbEvent firebaseLogger = model.fbEvent;
          Object ref = model.imageMeta.getValue();
          ImageMeta it = (ImageMeta) ref;
          if (it != null)
            firebaseLogger.logSaveImage(it, model.getSaveInfo());
          Object it2 = model.imageUri.getValue();
          if (it2 != null)
            firebaseLogger.logSaveImage(((ImageUri)it2).getUri(), model.getSaveInfo());
        } else if (
          (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == 0 &&
          ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) ||
          (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
          ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        ) {
          showMessage(this, R.string.prompt_deny_save_image_permission);
        } else {
          String text = getString(R.string.prompt_require_save_image_permission);
          Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
          showSnackbar(text,R.string.change_permission,new AppSettingsLauncher(this, 0));
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
}
