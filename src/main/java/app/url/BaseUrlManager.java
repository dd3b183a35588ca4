/*
 * Holds the list of selectable base URLs and the position in use. The constructor loads the URLs
 * from a resource array, then reads the saved position from shared preferences, then lets the
 * subclass apply it. That order matters because applyPosition reads urls at configPosition.
 * saveConfigurationPosition writes selectedPosition back, and indexOfUrl sets it from a URL.
 */
package app.url;

import app.base.BaseApplication;
import app.logging.NciLog;
import resources.R;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import org.valmedex.service.nci.garritix.NCIApplication;

abstract class BaseUrlManager {
    private final static String TAG = "BaseURLManager";
    private final static String SHP_KEY_VERSION_CODE__APPLI = "SHP_KEY_VERSION_CODE__APPLI";
    private final static String SHP_KEY_POSITION_ROOT_URL = "SHP_KEY_POSITION_ROOT_URL";
    String[] urls;
    String currentUrl;
    int selectedPosition;
    int configPosition;
    private final SharedPreferences preferences;
    BaseUrlManager(){
        this.urls = null;
        this.currentUrl = null;
        this.configPosition=0;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance());
        // Without app resources, urls stays null and no position is applied, so later calls to
        // indexOfUrl or saveConfigurationPosition throw NullPointerException.
        if (BaseApplication.getAppResources() != null) {
            loadUrlsFromConfig();
            configPosition = loadConfigurationPosition(BaseApplication.getAppResources().getInteger(R.integer.defaultUrlPosition));
            applyPosition();
        }
    }

    private void loadUrlsFromConfig() {
        int setSize = BaseApplication.getAppResources().getStringArray(R.array.baseUrlOptions).length;
        NciLog.warn(TAG, "Have found the following set.size : "+setSize);
        this.urls = new String[setSize];
        for (int i = 0; i < setSize; i++) {
            this.urls[i]=BaseApplication.getAppResources().getStringArray(R.array.baseUrlOptions)[i];
        }
        for (int i = 0; i < this.urls.length; i++) {
            NciLog.warnSecondary(TAG, "Have found the following configuration : " + this.urls[i] + " at " + i);
        }
    }

    private int loadConfigurationPosition(int defaultPosition) {
        // A missing stored code reads as -1 and never matches, so a first run takes the reset
        // branch.
        if (preferences.getInt(SHP_KEY_VERSION_CODE__APPLI, -1) == Integer.parseInt("1942")) {
            NciLog.warn(TAG, "loadConfigurationPosition." + SHP_KEY_POSITION_ROOT_URL + ": " + preferences.getInt(SHP_KEY_POSITION_ROOT_URL, -1));
            // If the code matches but no position was saved, the default from resources is
            // returned.
            return preferences.getInt(SHP_KEY_POSITION_ROOT_URL, defaultPosition);
        } else {
            NciLog.warn(TAG, "loadConfigurationPosition.version code was not right");
            Editor prefEditor = preferences.edit();
            prefEditor.putInt(SHP_KEY_VERSION_CODE__APPLI, Integer.parseInt("1942"));
            // Resets the saved position to the default and stores the fixed code, so the next
            // launch takes the first branch.
            prefEditor.putInt(SHP_KEY_POSITION_ROOT_URL, defaultPosition);
            prefEditor.apply();
            return  defaultPosition;
        } 
    }

    
    abstract protected void applyPosition();

    
    void saveConfigurationPosition() {
        // Throws ArrayIndexOutOfBoundsException if selectedPosition lies outside urls, before
        // anything is saved.
        NciLog.warn(TAG, "saveConfigurationPosition " + selectedPosition + ":" + this.urls[this.selectedPosition]);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(NCIApplication.getInstance());
        Editor prefEditor = preferences.edit();
        prefEditor.putInt(SHP_KEY_VERSION_CODE__APPLI, Integer.parseInt("1942"));
        prefEditor.putInt(SHP_KEY_POSITION_ROOT_URL, selectedPosition);
        prefEditor.apply();
    }

    
    protected int indexOfUrl(String url) {
        int setSize = this.urls.length;
        NciLog.warn(TAG, "Have found the following set.size : "+setSize);
        for (int i = 0; i < setSize; i++) {
            // The loop length comes from urls, but the comparison re-reads the resource array on
            // each pass.
            if(BaseApplication.getAppResources().getStringArray(R.array.baseUrlOptions)[i].equals(url)){
                selectedPosition = i;
                break;
            }
        }
        // When no entry matches, the previous selectedPosition is returned unchanged; for example,
        // with urls [a, b], selectedPosition 1 and url "c", the result is 1.
        return selectedPosition;
    }

    
    public int getSelectedPosition() {
        return selectedPosition;
    }

}
