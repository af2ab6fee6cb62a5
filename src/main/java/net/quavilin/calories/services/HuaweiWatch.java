/*
 * Connects the phone app to a Huawei wearable through the Wear Engine as a chain of asynchronous
 * steps: it checks that a device is available, confirms or requests the device-manager permission,
 * picks the bonded watch that reports itself connected, sets up a peer-to-peer client for
 * whichever watch app package is installed, pings that app, and then registers a receiver for its
 * messages. Each step starts the next one only from its own success callback, and most failures
 * end in the caller's failure listener. The connected device and the P2P client are static, so
 * every instance reads and overwrites the same pair. The check-only constructor stops after the
 * first availability query.
 */
package net.quavilin.calories.services;

import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.p2p.PingCallback;
import com.huawei.wearengine.p2p.Receiver;
import com.huawei.wearengine.p2p.SendCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.ProductVersion;
import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.ObjHuaweiWidget;

/**
 * Nothing in the chain returns a value; callers learn the outcome only through the listener pair
 * they pass to a constructor.
 */
public class HuaweiWatch {

    /**
     * Shared by all instances. It is assigned in initializeP2pConnection, and sendMessageToWatch
     * and the receiver methods read it later, often from callback threads, which is why it is
     * volatile.
     */
    private static volatile P2pClient p2pClient;
    /**
     * Set only in checkCurrentConnectedDevice, to the first bonded device that reports
     * isConnected(). A later run that finds no connected device leaves the old value in place.
     */
    private static volatile Device connectedDevice;
    /**
     * setFingerPrint and the new-package branch of initializeP2pConnection both reset this to the
     * same literal before it is handed to the P2P client.
     */
    private String peerPkgName = "net.calories.watch"; // package name of the watch app
    /**
     * Tried only when the watch reports that the new package is not installed.
     */
    private String peerPkgNameOld = "net.quavilin.calories.watch"; // old package name of the watch app
    /**
     * Starts with the numeric release value and is switched to fingerPrintRelease when the watch
     * holds the old package.
     */
    private String fingerPrint; // fingerprint of the watch app
    static final String TAG = "HuaweiWatch";

    /**
     * Not read by any shown method.
     */
    private static String fingerPrintDebug = "BHzXk9EFIo1g6IS6EB+bqF8RdCfL6qLelS5lXoiz5Ld976HC0+ASqEECSZpvLu7uxZku+4j9/EV6Wh1eC+NLwGg=";
    /**
     * Joined to the old package name with "_" to form the peer fingerprint for the old watch app.
     */
    private static String fingerPrintRelease = "BLg1csS/Gwo7bMcDGlUNq03xBQ90EPgTaAjOKGMoLLMhUxHIO+nK9cG2MN9WoGFFGqRNJwO/g/cTFQAokDZAKUY=";

    /**
     * Not read by any shown method.
     */
    private static String numericFingerPrintDebug = "<APP_IDENTIFIER>";
    /**
     * Passed unchanged as the peer fingerprint when the new package is installed.
     */
    private static String numericFingerPrintRelease = "<APP_IDENTIFIER>";

    /**
     * Each constructor fills exactly one listener pair and leaves the other pair null, so every
     * listener call below is null-checked.
     */
    private SuccessListener successListener = null;
    private FailureListener failureListener = null;
    private SuccessCheckListener successCheckListener = null;
    private FailureCheckListener failureCheckListener = null;
    /**
     * Created only by the full-initialization constructor, so regReceiver and unregReceiver do
     * nothing on a check-only instance.
     */
    private Receiver receiver = null;

    /** Records a failed task and tells the caller's failure listener. */
    private final OnFailureListener reportFailure = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            // Shared by the permission request and by both install queries. It never calls the
            // check listeners, so it fits only the full-initialization path.
            FirebaseCrashlytics.getInstance().recordException(e);
            if (failureListener != null) {
                failureListener.onFailure();
            }
        }
    };

    // Callback interfaces
    public interface SuccessCheckListener {
        /**
         * In check mode this also fires when the availability query succeeds but reports no
         * device, because searchAvailableDevices does not look at the Boolean in that mode.
         */
        void onSuccess();
    }

    public interface FailureCheckListener {
        void onFailure();
    }
    /**
     * Receives the device that answered the ping, which is also the static connectedDevice at that
     * moment.
     */
    public interface SuccessListener {
        void onSuccess(Device device);
    }
    public interface FailureListener {
        void onFailure();
    }

    // Constructor for checking device status
    public HuaweiWatch(SuccessCheckListener _successCheckListener, FailureCheckListener _failureCheckListener) {
        // The full-initialization listeners stay null here, so a failure after the first step
        // would reach no one. Check mode never goes past the first step, though.
        this.successCheckListener = _successCheckListener;
        this.failureCheckListener = _failureCheckListener;
        setFingerPrint();
        // Starts the discovery query at once; its result arrives later, on one of the check
        // listeners.
        searchAvailableDevices(true);
    }
    // Constructor for full initialization
    public HuaweiWatch(SuccessListener _successListener, FailureListener _failureListener) {
        // The check listeners stay null for this instance.
        this.successListener = _successListener;
        this.failureListener = _failureListener;
        setFingerPrint();
        // Define the receiver to handle incoming messages from watch
        receiver = new Receiver() {
            @Override
            public void onReceiveMessage(Message message) {
                Utils.Logd(TAG, "HUAWEI onReceiveMessage = " + new String(message.getData(), StandardCharsets.UTF_8));
                // The incoming payload is only logged. Every message, whatever its content, causes
                // a new ObjHuaweiWidget JSON string to be built and sent back.
                ObjHuaweiWidget huaweiWidgetObj = new ObjHuaweiWidget();
                String json_data = huaweiWidgetObj.getJsonData();
                Utils.Logd(TAG, "HuaweiWatch set json_data=" + json_data);
                // If the watch has disconnected in the meantime, sendMessageToWatch logs and
                // returns without sending.
                sendMessageToWatch(json_data);
            }
        };

        // Discovery starts only after the receiver is assigned, so by the time a ping succeeds and
        // regReceiver runs, it finds a non-null receiver.
        searchAvailableDevices(false);
    }

    /**
     * Gives the peer fields their new-package defaults. initializeP2pConnection sets them again
     * once it knows which package the watch actually holds.
     */
    private void setFingerPrint() {
        peerPkgName = "net.calories.watch";
        fingerPrint =  numericFingerPrintRelease;
    }

    /**
     * With only_check true, any successful query reaches the check success listener, and only an
     * exception reaches the check failure listener. With it false, true continues to
     * checkPermissionGranted, while false or an exception goes to the failure listener.
     * sendMessageToWatch also calls this with false to rebuild the whole chain after a failed
     * send.
     */
    private void searchAvailableDevices(boolean only_check) {
        // 1) Discovery of available devices, List nearby available watches
        HiWear.getDeviceClient(App.applicationContext).hasAvailableDevices()
                .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Utils.Logd(TAG, "HUAWEI searchAvailableDevices onSuccess, available: " + aBoolean);
                        // Example: available = false in check mode still calls
                        // successCheckListener.
                        if (only_check) {
                            if (successCheckListener != null) {
                                successCheckListener.onSuccess();
                            }
                        } else {
                            if (aBoolean) {
                                checkPermissionGranted();
                            } else if (failureListener != null) {
                                failureListener.onFailure();
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Utils.Logd(TAG, "HUAWEI searchAvailableDevices onFailure " + e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                        if (only_check) {
                            if (failureCheckListener != null) {
                                failureCheckListener.onFailure();
                            }
                        } else if (failureListener != null) {
                            failureListener.onFailure();
                        }
                    }
                });
    }

    private void checkPermissionGranted() {
        // Settings -> Huawei Watch
        boolean huawei_watch_settings = PreferenceManager.getDefaultSharedPreferences(App.applicationContext)
                .getBoolean("huawei_watch_settings", false);

        AuthClient authClient = HiWear.getAuthClient(App.applicationContext);
        authClient.checkPermission(Permission.DEVICE_MANAGER)
                .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Utils.Logd(TAG, "HUAWEI checkPermissionGranted onSuccess aBoolean=" + aBoolean);
                        // A missing permission is requested only when the user has enabled the
                        // watch setting. Otherwise the chain fails without showing a prompt.
                        if (!aBoolean) {
                            if (huawei_watch_settings) {
                                askPermission();
                            } else {
                                if (failureListener != null) {
                                    failureListener.onFailure();
                                }
                            }
                        } else {
                            // Permission already held: go straight to the bonded-device query.
                            checkCurrentConnectedDevice();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Utils.Logd(TAG, "HUAWEI checkPermissionGranted onFailure " + e.getMessage());
                        if (failureListener != null) {
                            failureListener.onFailure();
                        }
                    }
                });
    }

    private void askPermission() {
        AuthClient authClient = HiWear.getAuthClient(App.applicationContext);
        Utils.Logd(TAG, "HUAWEI askPermission authClient=" + authClient);
        // The grant or denial arrives through this AuthCallback. The returned task only reports
        // whether the request could be made at all.
        authClient.requestPermission(new AuthCallback() {
                        @Override
                        public void onOk(Permission[] permissions) {
                            Utils.Logd(TAG, "HUAWEI askPermission onOk ");
                            // An empty array means nothing was granted, which ends in the failure
                            // listener.
                            if (permissions.length != 0) {
                                checkCurrentConnectedDevice();
                            } else if (failureListener != null) {
                                failureListener.onFailure();
                            }
                        }
                        @Override
                        public void onCancel() {
                            // Cancelling turns the setting off, so later runs of
                            // checkPermissionGranted fail quietly instead of prompting again,
                            // until the setting is switched back on.
                            PreferenceManager.getDefaultSharedPreferences(App.applicationContext).edit()
                                    .putBoolean("huawei_watch_settings", false).apply();
                            Utils.Logd(TAG, "HUAWEI askPermission onCancel ");
                            if (failureListener != null) {
                                failureListener.onFailure();
                            }
                        }
                }, Permission.DEVICE_MANAGER)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The permission result is delivered through the AuthCallback.
                    }
                })
                .addOnFailureListener(reportFailure);
    }

    private void checkCurrentConnectedDevice() {
        // Restore device connection from saved data if available
        tryRestoreDeviceFromSavedData();
        
        // Collected inside the success callback. The list is empty when the callback runs on an
        // empty result.
        List<Device> deviceList = new ArrayList<>();
        // 2) Query the list of already bound watches
        DeviceClient deviceClient = HiWear.getDeviceClient(App.applicationContext);
        deviceClient.getBondedDevices()
                .addOnSuccessListener(new OnSuccessListener<List<Device>>() {
                    @Override
                    public void onSuccess(List<Device> devices) {
                        Utils.Logd(TAG, "checkCurrentConnectedDevice onSuccess, found devices: " + devices.size());
                        deviceList.addAll(devices);
                        if (!deviceList.isEmpty()) {
                            // Only the first device with isConnected() true is used. Any other
                            // connected bonded devices are ignored.
                            for (Device device : deviceList) {
                                if (device.isConnected()) {
                                    connectedDevice = device;
                                    if (connectedDevice != null) {
                                        // Save device information for later restoration
                                        Gson gson = new Gson();
                                        // The device is stored in JSON form under
                                        // HUAWEI_DEVICE_INFO, and HUAWEI_ACTIVE is set to true,
                                        // before P2P setup starts. That means these keys are
                                        // written even if the watch app later turns out to be
                                        // missing.
                                        String deviceJson = gson.toJson(connectedDevice);
                                        Utils.Logd(TAG, "HUAWEI checkCurrentConnectedDevice device info: " + deviceJson);

                                        // Save device connection state
                                        SC.getInstance().saveString("HUAWEI_DEVICE_INFO", deviceJson);
                                        SC.getInstance().saveBool("HUAWEI_ACTIVE", true);

                                        initializeP2pConnection();
                                        // Returning here skips the "no connected device" tail
                                        // below.
                                        return;
                                    }
                                    break;
                                }
                            }
                        }

                        // No connected device found
                        SC.getInstance().saveBool("HUAWEI_ACTIVE", false);
                        // Reached when the bonded list is empty or no device reports a connection.
                        // HUAWEI_ACTIVE has just been cleared, but the static connectedDevice
                        // keeps any earlier value.
                        if (failureListener != null) {
                            failureListener.onFailure();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Utils.Logd(TAG, "checkCurrentConnectedDevice onFailure=" + e.getMessage());
                        if (failureListener != null) {
                            failureListener.onFailure();
                        }
                    }
                });
    }

    private void tryRestoreDeviceFromSavedData() {
        // Does nothing unless an earlier run marked a device active.
        boolean isHuaweiActive = SC.getInstance().loadBool("HUAWEI_ACTIVE", false);
        if (isHuaweiActive) {
            String savedDeviceInfo = SC.getInstance().loadString("HUAWEI_DEVICE_INFO", "");
            if (!savedDeviceInfo.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    // Parses the JSON saved by checkCurrentConnectedDevice and only logs the
                    // outcome; no field is assigned from the result.
                    Device savedDevice = gson.fromJson(savedDeviceInfo, Device.class);
                    if (savedDevice != null) {
                        // Note: Even if the device is restored from saved data, we still
                        // query the current bound list afterwards
                        Utils.Logd(TAG, "HUAWEI Restored device from saved data");
                    }
                } catch (Exception e) {
                    // Parse errors are logged and recorded, not thrown, so the bonded-device query
                    // in checkCurrentConnectedDevice always runs afterwards.
                    Utils.Logd(TAG, "HUAWEI Failed to restore device: " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
    }

    /**
     * Prefers the new package and falls back to the old one. If neither is installed, or an
     * install query fails, the failure listener runs.
     */
    private void initializeP2pConnection() {
        // 3) Initialize the P2pClient
        p2pClient = HiWear.getP2pClient(App.applicationContext);
        // connectedDevice is normally set just before this call. If it is null, nothing happens
        // and no listener is called.
        if (connectedDevice != null) {
            // Check which version of the package is installed
            p2pClient.isAppInstalled(connectedDevice, peerPkgName)
                    .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            Utils.Logd(TAG, "NEW isAppInstalled " + peerPkgName + " = " + aBoolean);
                            // New package found
                            if (aBoolean) {
                                // New package: the numeric fingerprint is passed as it is, with no
                                // package prefix.
                                fingerPrint = numericFingerPrintRelease;
                                peerPkgName = "net.calories.watch";
                                p2pClient.setPeerPkgName(peerPkgName); // basic configuration 1: set peerPkgName(the package name of the watch app)
                                Utils.Logd(TAG, "peerFinger: " + fingerPrint);
                                p2pClient.setPeerFingerPrint(fingerPrint); // basic configuration 2: set the peer fingerprint
                                // The peer is configured at this point, so the ping that follows
                                // targets the new package.
                                checkAppInstalledInWatch(connectedDevice);
                            } else {
                                // Check for the old package
                                p2pClient.isAppInstalled(connectedDevice, peerPkgNameOld)
                                    .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            Utils.Logd(TAG, "OLD isAppInstalled " + peerPkgNameOld + " = " + aBoolean);
                                            if (aBoolean) {
                                                // Old package: the fingerprint field switches to the
                                                // release key, and peerPkgName is left at its
                                                // new-package value; only the P2P client is given
                                                // the old name.
                                                fingerPrint = fingerPrintRelease;
                                                // The old package expects
                                                // "net.quavilin.calories.watch_" followed by
                                                // fingerPrintRelease, not the bare fingerprint.
                                                String peerFinger = peerPkgNameOld + "_" + fingerPrint;
                                                p2pClient.setPeerFingerPrint(peerFinger);
                                                p2pClient.setPeerPkgName(peerPkgNameOld); // basic configuration 1: set peerPkgName(the package name of the watch app)
                                                // Both branches finish in the same ping step once
                                                // the peer name and fingerprint are set on the
                                                // client.
                                                checkAppInstalledInWatch(connectedDevice);
                                            } else if (failureListener != null) {
                                                // Neither package is installed on the watch, so the
                                                // chain ends in failure.
                                                failureListener.onFailure();
                                            }
                                        }
                                    })
                                    .addOnFailureListener(reportFailure);
                            }
                        }
                    })
                    .addOnFailureListener(reportFailure);
        }
    }

    private void setCorrectFingerPrint() {
        if (connectedDevice == null || p2pClient == null) {
            return;
        }
        
        String deviceVersion = connectedDevice.getSoftwareVersion();
        if (deviceVersion == null || deviceVersion.isEmpty()) {
            deviceVersion = "0"; // Default fallback
        }
        
        // Define the threshold version for fingerprint change
        String thresholdVersion = "5.0.0.0";

        ProductVersion deviceVersion2 = parseVersion(deviceVersion);
        ProductVersion thresholdVersion2 = parseVersion(thresholdVersion);

        Utils.Logd(TAG, "HUAWEI deviceVersion: " + deviceVersion2 + " thresholdVersion: " + thresholdVersion2);
        Utils.Logd(TAG, "HUAWEI deviceVersion.compareTo: " + deviceVersion2.compareTo(thresholdVersion2));
        
        if (deviceVersion2.compareTo(thresholdVersion2) < 0) {
            // Device version is lower than threshold, use old fingerprint logic
            Utils.Logd(TAG, "HUAWEI Using old fingerprint for version: " + deviceVersion);
            fingerPrint = fingerPrintRelease;
            String peerFinger = peerPkgName + "_" + fingerPrint;
            peerPkgName = "net.quavilin.calories.watch";
            // For older versions, use the full package name and fingerprint format
            p2pClient.setPeerFingerPrint(peerFinger);
            p2pClient.setPeerPkgName(peerPkgName);
        } else {
            // Device version is higher than threshold, use new fingerprint logic
            Utils.Logd(TAG, "HUAWEI Using new fingerprint for version: " + deviceVersion);
            fingerPrint = numericFingerPrintRelease;
            peerPkgName = "net.calories.watch";
            p2pClient.setPeerPkgName(peerPkgName); // basic configuration 1: set peerPkgName(the package name of the watch app)
            Utils.Logd(TAG, "peerFinger: " + numericFingerPrintDebug);
            p2pClient.setPeerFingerPrint(numericFingerPrintDebug); // basic configuration 2: set the peer fingerprint
        }
    }

    private ProductVersion parseVersion(String version) {
        // Parse version string like "5.0.0.0 (C083E6P6)" to integers [5, 0, 0, 0]
        String[] parts = version.replaceAll("\\(.*\\)", "").split("[^0-9]+");
        int[] intParts = Arrays.stream(parts)
                .filter(s -> !s.isEmpty())
                .mapToInt(Integer::parseInt)
                .toArray();
        
        return new ProductVersion(intParts);
    }

    // Step 5, check that the watch app is reachable
    private void checkAppInstalledInWatch(Device device) {
        // Checks the connection again, because the device may have dropped during the earlier
        // asynchronous queries.
        if (device == null || !device.isConnected() || p2pClient == null) {
            Utils.Logd(TAG, "HUAWEI checkAppInstalledInWatch: device not connected or p2pClient not initialized");
            if (failureListener != null) {
                failureListener.onFailure();
            }
            return;
        }
        
        // Ping the watch app
        p2pClient.ping(device, new PingCallback() {
                @Override
                public void onPingResult(int errCode) {
                    Utils.Logd(TAG, "HUAWEI checkAppInstalledInWatch onPingResult " + errCode);
                }
            })
            .addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Utils.Logd(TAG, "HUAWEI checkAppInstalledInWatch onSuccess");
                    // The receiver is registered before the caller hears of success, so watch
                    // messages are already handled when successListener runs.
                    regReceiver();
                    if (successListener != null) {
                        successListener.onSuccess(device);
                    }
                }
            })
            .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Utils.Logd(TAG, "HUAWEI checkAppInstalledInWatch onFailure: " + e.getMessage());
                    if (failureListener != null) {
                        failureListener.onFailure();
                    }
                }
            });
    }

    // Step 6, Receive data
    public void regReceiver () {
        // All three must be present. On a check-only instance the receiver is null, so this only
        // logs.
        if (connectedDevice != null && p2pClient != null && receiver != null) {
            p2pClient.registerReceiver(connectedDevice, receiver);
            Utils.Logd(TAG, "HUAWEI Receiver registered");
        } else {
            Utils.Logd(TAG, "HUAWEI Cannot register receiver - device, p2pClient or receiver is null");
        }
    }

    public void unregReceiver () {
        // connectedDevice is required here even though unregisterReceiver does not take it. A null
        // value makes this return silently.
        if (connectedDevice != null && p2pClient != null && receiver != null) {
            p2pClient.unregisterReceiver(receiver);
            Utils.Logd(TAG, "HUAWEI Receiver unregistered");
        }
    }

    // Step 7, Send data type Message
    public void sendMessageToWatch(String text) {
        // A disconnected device or null text drops the message with only a log line; the caller is
        // not told.
        if (connectedDevice == null || p2pClient == null || !connectedDevice.isConnected() || text == null) {
            Utils.Logd(TAG, "HUAWEI Cannot send message - device, p2pClient or message is null");
            return;
        }
        
        Message.Builder builder = new Message.Builder();
        // The text is sent as UTF-8 bytes, matching the UTF-8 decoding in the receiver.
        builder.setPayload(text.getBytes(StandardCharsets.UTF_8));
        Message message = builder.build();
        
        // The result code and progress are not acted on; only the task listeners below react to
        // the outcome.
        SendCallback sendCallback = new SendCallback() {
            @Override
            public void onSendResult(int resultCode) {
                Utils.Logd(TAG, "HUAWEI onSendResult = " + resultCode);
            }
            @Override
            public void onSendProgress(long progress) {

            }
        };

        p2pClient.send(connectedDevice, message, sendCallback)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Utils.Logd(TAG, "HUAWEI send message onSuccess");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Utils.Logd(TAG, "HUAWEI send message onFailure = " + e.getMessage());
                        // A failed send restarts the full chain with
                        // searchAvailableDevices(false). This may end in this instance's success
                        // or failure listener again, and it re-registers the receiver on success.
                        searchAvailableDevices(false);
                    }
                });
    }
};
