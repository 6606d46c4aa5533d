/*
 * Combines face-recognition switches and thresholds with two clearable directories, one for
 * feature files and one for alarm thumbnails. Setters return the options for chaining.
 * getLocalFeatureDatas lists the saved files as LocalModel records, which can be removed by group
 * code or all at once.
 */
package com.syrino.sdk.sdkabi._options.intf;

import java.util.ArrayList;

/**
 * Face-recognition settings and the feature files saved for the user.
 */
public interface OptionsFace {

    OptionsFace setOpenLocalFaceRec(boolean isOpen);

    boolean isLocalFaceRecOpened();

    String getFaceFeatureFilesDir();

    OptionsFace clearFaceFeatureDir();

    int getFaceAlarmSimilarity();

    OptionsFace setFaceAlarmSimilarity(int similarity);

    String getFaceAlarmThumbFilesDir();

    OptionsFace clearAlarmThumbDir();

    ArrayList<LocalModel> getLocalFeatureDatas();

    long getFaceAlarmIntervalMillions();

    OptionsFace setFaceAlarmIntervalMillions(long interval);

    OptionsFace rmFeatureGroupCode(String groupCode);

    OptionsFace rmAll();

    /**
     * A feature file saved for one group of the user.
     */
    class LocalModel {
        public String strUserID;
        public String strUserDomainCode;
        public String strGroupCode;
        public String strSaveFilePath;
    }
}
