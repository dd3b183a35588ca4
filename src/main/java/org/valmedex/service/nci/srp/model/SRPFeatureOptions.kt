package org.valmedex.service.nci.srp.model

import android.os.Parcelable

/**
 * Class to set options for each SRP method or feature
 */
abstract class SRPFeatureOptions : Parcelable
