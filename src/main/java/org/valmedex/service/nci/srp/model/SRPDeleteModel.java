/*
 * Response data for the "SrpDelete" action that carries no content of its own. It is built from a
 * JSON string it ignores and is passed around as a Parcelable through its base class.
 */
package org.valmedex.service.nci.srp.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.valmedex.service.core.service.model.BaseResponseData;

public class SRPDeleteModel extends BaseResponseData {
    public static final String ACTION_TYPE = "SrpDelete";

    /**
     * Parcelable requires this creator to rebuild instances through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SRPDeleteModel> CREATOR = new Parcelable.Creator<SRPDeleteModel>() {
        @Override
        public SRPDeleteModel createFromParcel(Parcel source) {
            return new SRPDeleteModel(source);
        }

        @Override
        public SRPDeleteModel[] newArray(int size) {
            return new SRPDeleteModel[size];
        }
    };

    /**
     * The json argument is never read; the base class gets ACTION_TYPE and null.
     */
    public SRPDeleteModel(String json) {
        super(ACTION_TYPE, null);
        //nothing to parse
    }

    private SRPDeleteModel(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only base class state, which matches the Parcel constructor that reads only base
        // state.
        super.writeToParcel(dest, flags);
    }
}
