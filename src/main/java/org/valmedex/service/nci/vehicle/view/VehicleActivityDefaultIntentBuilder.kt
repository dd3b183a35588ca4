/*
 * Builds an explicit Intent for VehicleActivityDefault; build copies the bundler's extras into it
 * and returns the same Intent object on every call.
 */
package org.valmedex.service.nci.vehicle.view

import android.content.Context
import android.content.Intent
import com.f2prateek.dart.henson.Bundler

public class `VehicleActivityDefault$$IntentBuilder`(context: Context)
{
    private val bundler = Bundler.create()
    private val intent : Intent = Intent(context, VehicleActivityDefault::class.java)

    public fun build() : Intent
    {
        intent.putExtras(bundler.get())
        return intent
    }
}
