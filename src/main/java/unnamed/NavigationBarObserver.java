/*
 * Watches a system setting for the navigation bar and tells the registered listeners whether the
 * bar is shown. A single instance comes from getInstance. register must be called with an
 * Application before any change is delivered, because onChange does nothing while application is
 * null. Listeners are stored without duplicates, and each change reads the setting once and passes
 * the same flag to all of them.
 */
package unnamed;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;

public final class NavigationBarObserver extends ContentObserver {
    public Application application;
    public ArrayList<OnNavigationBarListener> listeners;
    /**
     * Set once the content observer is registered, so repeated register calls do not add the
     * observer twice.
     */
    public Boolean isRegistered = false;

    public void register(Application application) {
        this.application = application;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (this.application != null && this.application.getContentResolver() != null && !this.isRegistered.booleanValue()) {
                Uri uriFor = Settings.System.getUriFor("navigationbar_is_min");
                if (uriFor != null) {
                    // Passing true also reports changes to URIs below this one.
                    this.application.getContentResolver().registerContentObserver(uriFor, true, this);
                    this.isRegistered = true;
                }
            }
        }
    }

    public static NavigationBarObserver getInstance() {
        return Holder.getInstance();
    }

    public NavigationBarObserver() {
        // The main-looper handler makes onChange run on the main thread.
        super(new Handler(Looper.getMainLooper()));
    }

    /**
     * The nested holder defers building the instance until getInstance first touches it.
     */
    public static class Holder {
        public static final NavigationBarObserver INSTANCE = new NavigationBarObserver();

        public static NavigationBarObserver getInstance() {
            return INSTANCE;
        }
    }

    public void addListener(OnNavigationBarListener listener) {
        if (listener != null) {
            if (this.listeners == null) {
                this.listeners = new ArrayList<>();
            }
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public void removeListener(OnNavigationBarListener listener) {
        ArrayList<OnNavigationBarListener> arrayList;
        if (listener != null && (arrayList = this.listeners) != null) {
            arrayList.remove(listener);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Application application = this.application;
            if (application != null && application.getContentResolver() != null) {
                ArrayList<OnNavigationBarListener> arrayList = this.listeners;
                if (arrayList != null && !arrayList.isEmpty()) {
                    // 1 means the navigation bar is minimized
                    int settings = Settings.System.getInt(this.application.getContentResolver(), "navigationbar_is_min", 0);
                    Iterator<OnNavigationBarListener> it = this.listeners.iterator();
                    while (it.hasNext()) {
                        // Passes true for any value other than 1; for example, 0 gives true and 1
                        // gives false.
                        it.next().onNavigationBarChange(settings != 1);
                    }
                }
            }
        }
    }
}
