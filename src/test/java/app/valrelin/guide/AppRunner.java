package app.valrelin.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start command: starts the server stand-in (port -Dport, 8089 by default), then the app from its
 * launcher under Robolectric; follows the user steps in
 * the file named by -Dsteps (tap ID|TEXT, type ID TEXT, swipe left|right, back, wait [MS]; # starts a
 * comment), and
 * after each step prints the visible screen's texts and writes target/screens/NN.png.
 * Run: mvn -q test -Dtest=AppRunner [-Dsteps=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    @Rule
    public ServerRule server = new ServerRule(Integer.getInteger("port", 8089));

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        String stepsFile = System.getProperty("steps", "");
        List<String> steps = stepsFile.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        System.out.println("server stand-in at " + server.base);
        start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        settle(1000);
        show(0, "start");
        int n = 0;
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            n++;
            String[] parts = step.split("\\s+", 3);
            switch (parts[0]) {
                case "tap":
                    tap(step.substring(4).trim());
                    break;
                case "type":
                    ((EditText) find(parts[1], false)).setText(parts.length > 2 ? parts[2] : "");
                    break;
                case "back":
                    Dialog dialog = topDialog();
                    if (dialog != null) {
                        dialog.onBackPressed();
                    } else {
                        top().onBackPressed();
                    }
                    break;
                case "swipe":
                    ViewPager pager = findPager(roots().get(0));
                    pager.setCurrentItem(pager.getCurrentItem() + ("left".equals(parts[1]) ? 1 : -1));
                    break;
                case "wait":
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            settle(parts[0].equals("wait") && parts.length > 1 ? Integer.parseInt(parts[1]) : 2000);
            show(n, step);
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the main looper while background work (network, timers) finishes, following new screens. */
    private void settle(int millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    start(next);
                } else {
                    System.out.println("   (intent to another app: " + next + ")");
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    stack.remove(i);
                    if (!c.get().isDestroyed()) {
                        c.pause().stop().destroy();
                    }
                    if (i == stack.size() && !stack.isEmpty()) {
                        deliverResult(c.get(), stack.get(stack.size() - 1).get());
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    /** Hands a finished screen's result to the screen below, if that one started it for a result. */
    private static void deliverResult(Activity finished, Activity below) {
        try {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: nothing to hand back
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = topDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private void tap(String target) {
        View view = find(target, true);
        View clickable = view;
        while (clickable != null && !clickable.isClickable() && clickable.getParent() instanceof View) {
            ViewParent parent = clickable.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(clickable);
                list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                return;
            }
            clickable = (View) parent;
        }
        (clickable != null && clickable.isClickable() ? clickable : view).performClick();
    }

    /** A view by its id name, or else by its text (exact first, then contained). */
    private View find(String target, boolean byText) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(target, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        for (View root : roots()) {
            View view = id != 0 ? root.findViewById(id) : null;
            if (view != null && view.isShown()) {
                return view;
            }
        }
        if (byText) {
            for (boolean exact : new boolean[]{true, false}) {
                for (View root : roots()) {
                    View view = findText(root, target, exact);
                    if (view != null) {
                        return view;
                    }
                }
            }
        }
        throw new AssertionError("no visible view '" + target + "' on " + top().getClass().getSimpleName());
    }

    private ViewPager findPager(View view) {
        if (view instanceof ViewPager && view.isShown()) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    private View findText(View view, String text, boolean exact) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.equals(text) : shown.contains(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(int n, String step) throws Exception {
        System.out.println("== " + n + ": " + step + " -> "
                + (stack.isEmpty() ? "(app closed)" : top().getClass().getSimpleName()));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   [toast] " + toast);
        }
        lastToast = toast;
        List<View> roots = roots();
        Collections.reverse(roots);
        for (View root : roots) {
            printTexts(root);
        }
        if (!roots.isEmpty()) {
            savePng(roots, new File("target/screens/" + String.format("%02d", n) + ".png"));
        }
    }

    private void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                String name = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : "";
                System.out.println("   " + shown.replace('\n', ' ') + (name.isEmpty() ? "" : "  [" + name + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void savePng(List<View> roots, File file) throws Exception {
        View screen = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            canvas.save();
            canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
