/*
 * Defines AdData, a plain holder for one promoted app's name, package and icon address, with a
 * static list of them shared between screens.
 */
package mas.beautyspa.salonmakeup;

import java.util.ArrayList;

/**
 * Holds AdData, a promoted app as the ad service lists it, and the list that the exit screen
 * shares through getArrAdDataExit and setArrAdDataExit.
 */
public class mas_ActivityStart {

    public static class AdData {
        /**
         * Static, so the list outlives any one screen; it starts empty, and the tests reset it
         * before each case.
         */
        private static ArrayList<AdData> arrAdDataExit = new ArrayList<>();
        private String app_name, package_name, app_icon;

        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        /**
         * Replaces the reference, not the contents, so a list kept elsewhere stops being the
         * shared one; null is stored as given, and the getter then returns null.
         */
        public static void setArrAdDataExit(ArrayList<AdData> arrAdData) {
            arrAdDataExit = arrAdData;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}
