package app.uid;

import app.base.BaseApplication;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * Validates a comma-separated UID list against the enabled UIDs.
 */

public class EnabledUidValidator implements UidListValidator{

   /**
    * Returns the enabled UIDs, or null when they are not available.
    */
   private List fetchEnabledUids(){
      if(((NCIApplication)BaseApplication.getInstance()).getCurrentVehicle2() != null) {
         return ((NCIApplication)BaseApplication.getInstance()).getCurrentVehicle2().getEnabledUIDs();
      }
      return null;
   }

   @Override
   public synchronized boolean isValidUidList(String uids){
      if(uids != null){
         uids = uids.trim();
      }
      if(TextUtils.isEmpty(uids) || uids == null){
         return false;
      }
      uids = uids.trim();
      // Splitting also removes spaces around commas, so " 12 , 34 " gives "12" and "34".
      String[] uidsArr = uids.split("\\s*,\\s*");
      ArrayList<String> uidList = new ArrayList<String>();
      //not accept empty and none digits String
      for(String ids : uidsArr){
         // Entries that are empty or not all digits are dropped silently instead of failing the
         // whole list.
         if(!TextUtils.isEmpty(ids) && TextUtils.isDigitsOnly(ids)){
            uidList.add(ids.trim());
         }

      }
      // With no current vehicle there is nothing to compare against, so the list is rejected.
      List enableUids = fetchEnabledUids();
      if(enableUids != null){
         // This works on uidList itself, which is local, so nothing outside sees the removal.
         uidList.removeAll(enableUids);
         return uidList.isEmpty();

      }else
         return false;

   }


}
