// The host's part, for trying the plug-ins (not a test); the README tells its input.
package com.renvanex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.renvanex.huawei6.PayCallback;
import com.renvanex.huawei6.bean.PurchasesBean;
import com.renvanex.huawei6.net.DeliverOrder;
import com.renvanex.huaweiad.HuaweiAdInterface;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

/**
 * Runs under Robolectric, so Android classes and a main looper exist off-device; main starts it
 * through JUnit instead of a test runner.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    public static void main(String[] args) {
        // Prints each failure's stack trace; System.exit then ends the process whatever threads
        // remain, with status 0 even after a failure.
        JUnitCore.runClasses(Example.class).getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(0);
    }

    @Test
    public void host() throws Exception {
        // Starts the plug-in as the host would; each result it reports is printed as "result", its
        // code, then its parameters joined by spaces.
        HuaweiAdInterface plugin = start(Robolectric.setupActivity(Activity.class), new Bundle(),
                (code, params) -> System.out.println("result " + code + " " + String.join(" ", params)));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Splitting with limit -1 keeps trailing empty words, so "x|a|" gives three words and
            // selects a three-argument method.
            String[] words = line.split("\\|", -1);
            try {
                if (words[0].equals("sleep")) {
                    // "sleep|N" moves the main looper's clock N seconds ahead, running delayed
                    // posts due by then, such as banner close timers.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                } else if (words[0].equals("deliver")) {
                    // "deliver|data|signature" builds a purchase from the two words and prints the
                    // delivery outcome.
                    System.out.println(deliver(new PurchasesBean(words[1], words[2])));
                } else {
                    // As the host does: the @YFunction of that name and argument count
                    Method method = Arrays.stream(plugin.getClass().getMethods())
                            .filter(m -> m.isAnnotationPresent(YFunction.class) && m.getAnnotation(YFunction.class).name().equals(words[0])
                                    && m.getParameterCount() == words.length - 1)
                            .findFirst().orElseThrow();
                    // The words after the first become String arguments; with no matching method,
                    // orElseThrow throws and the line is reported as failed.
                    method.invoke(plugin, (Object[]) Arrays.copyOfRange(words, 1, words.length));
                }
            } catch (Exception e) {
                // A failing line is printed and the loop goes on with the next one.
                System.out.println("failed: " + e);
            }
            // Runs what the call posted to the main looper before the next line is read, so its
            // results print before later commands.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As the host starts the plug-in, with made-up ad ids in the app's meta-data. */
    public static HuaweiAdInterface start(Activity activity, Bundle metaData, YmnPluginWrapper.ResultListener listener) {
        // Each ad id is "id-" plus its key, e.g. "id-HUAWEI_VIDEO_AD_ID"; the caller's Bundle is
        // filled and installed as the same object, so a later change to it is seen by the plug-in.
        for (String key : new String[]{"HUAWEI_AD_BANNER_ID", "HUAWEI_VIDEO_AD_ID", "HUAWEI_NATIVE_AD_ID", "HUAWEI_AD_INTERSTIAL_ID"}) {
            metaData.putString(key, "id-" + key);
        }
        // Installs the Bundle as the package's application meta-data, where the plug-in reads it
        // through PackageManager.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        HuaweiAdInterface plugin = new HuaweiAdInterface();
        // Set before onInit and onContextChanged, so results those calls report reach the
        // listener.
        plugin.setResultListener(listener);
        plugin.onInit(activity);
        plugin.onContextChanged(activity);
        return plugin;
    }

    /** Delivers the order by POST and waits for what the PayCallback is told. */
    public static String deliver(PurchasesBean bean) throws Exception {
        // Completed by whichever callback runs first; get blocks this thread until then, with no
        // timeout.
        CompletableFuture<String> outcome = new CompletableFuture<>();
        new DeliverOrder(new PayCallback() {
            @Override
            public void onOrderCostSuccess(PurchasesBean purchasesBean) {
                // Success reads "delivered" plus the bean's getOrderOn, e.g. "delivered A1".
                outcome.complete("delivered " + purchasesBean.getOrderOn());
            }

            @Override
            public void onOrderCostFail(String orderNo, String message) {
                outcome.complete("not delivered " + orderNo + ": " + message);
            }
        }).orderCost(bean, "POST");
        return outcome.get();
    }
}
