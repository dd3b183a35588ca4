/*
 * Shows a dialog that pages through daily weather one month at a time in a RecyclerView. The
 * caller supplies a map from month number to that month's DayList items, plus a list of month
 * titles, and currentMonth selects from both. onCreate binds the views, builds the adapter, adds
 * spacing, wires the clicks and draws the month header. Each arrow click shifts currentMonth,
 * redraws the header and rebuilds the adapter. The adapter's expand callback keeps at most one day
 * expanded in the shown list.
 */
package app.ui.routeplanner;

import resources.R;

import app.routeplanner.ui.DayWeatherAdapter;
import app.routeplanner.ui.SpacingItemDecoration;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.valmedex.service.nci.smartrouteplanner.model.DayList;

public final class WeatherClimateDialog extends Dialog {

   private final String title;
   private AppCompatImageView leftMoveButton;
   private AppCompatImageView rightMoveButton;
   private AppCompatImageView closeButton;
   /**
    * Keyed by the boxed currentMonth, so keys must be Integer; each value is cast to an ArrayList
    * of DayList items.
    */
   private HashMap dayWeatherMap;
   private int currentMonth;
   private DayWeatherAdapter adapter;
   private RecyclerView recyclerView;
   private MaterialTextView titleView;
   private MaterialTextView dateView;


   /**
    * Set true in bindViews so the first updateMonthUi leaves the initial expanded flags untouched;
    * later calls re-expand the first day.
    */
   private boolean firstShow;
   /**
    * Month titles indexed by currentMonth minus 1, so index 0 belongs to month 1.
    */
   private final ArrayList titleDayMonth;


   private int pageCount = 0;
   /**
    * The list the adapter currently shows; it starts empty and is replaced only when the map has a
    * list for currentMonth.
    */
   private ArrayList dayList = new ArrayList();
   private Function2 expandListener;

   public WeatherClimateDialog(Context context, HashMap dayWeatherMap, int currentMonth,
                               ArrayList titleDayMonth,String title) {
      super(context);
      this.dayWeatherMap = dayWeatherMap;
      this.currentMonth = currentMonth;
      this.titleDayMonth=titleDayMonth;
      this.title=title;
      // Called by the adapter with a position and an expand flag: every day in dayList is
      // collapsed, then only the tapped one gets the flag, so tapping position 2 with true leaves
      // just that day expanded, and false collapses all.
      expandListener =new Function2() {
         @Override
         public Object invoke(Object position, Object expand) {
            return onExpand(((Number)position).intValue(),(Boolean) expand);
         }
         public final Unit onExpand(int position,boolean expand) {
            for( Object day:dayList ) {
               ((DayList)day).setExpanded(false);
            }
            ((DayList)dayList.get(position)).setExpanded(expand);
            DayWeatherAdapter adapter = WeatherClimateDialog.this.adapter;
            if (adapter!=null) {
               adapter.notifyDataSetChanged();
               return Unit.INSTANCE;
            }
            // Returned when no adapter has been built yet, after the flags have already changed.
            return null;
         }
      };
   }

   private void bindViews() {
      View view = this.findViewById( R.id.recyclerWeatherClimate);
      Intrinsics.checkNotNullExpressionValue( view,"findViewById(...)");
      recyclerView = (RecyclerView) view;
      View view2 = this.findViewById( R.id.srpWeatherTitle);
      Intrinsics.checkNotNullExpressionValue( view2, "findViewById(...)");
      titleView=(MaterialTextView) view2;
      View view3 = this.findViewById( R.id.srpMonthDate);
      Intrinsics.checkNotNullExpressionValue( view3, "findViewById(...)");
      dateView=(MaterialTextView) view3;
      View view4 = this.findViewById( R.id.srpWeatherLeftMove);
      Intrinsics.checkNotNullExpressionValue( view4,"findViewById(...)");
      leftMoveButton=(AppCompatImageView) view4;
      View view5 = this.findViewById( R.id.srpWeatherRightMove);
      Intrinsics.checkNotNullExpressionValue( view5,"findViewById(...)");
      rightMoveButton=(AppCompatImageView) view5;
      View view6 = this.findViewById( R.id.srpWeatherDialogClose);
      Intrinsics.checkNotNullExpressionValue( view6,"findViewById(...)");
      closeButton=(AppCompatImageView) view6;
      firstShow=true;
      this.titleView.setText(title);
   }

   private void setClickListeners() {
      leftMoveButton.setOnClickListener(view -> onLeftClick(this,view));
      rightMoveButton.setOnClickListener(view -> onRightClick(this,view));
      closeButton.setOnClickListener(view -> onCloseClick(this,view));
   }

   private static final void onLeftClick(WeatherClimateDialog this$0, View it) {
      Intrinsics.checkNotNullParameter( this$0,"this$0");
      // The left arrow is hidden at month 1 by updateMonthUi, so this runs only from month 2
      // upward.
      this$0.currentMonth--;
      // The header update runs first so that expandFirstDay flags the new month's list before
      // setupRecycler wraps it in an adapter.
      this$0.updateMonthUi();
      this$0.setupRecycler();
   }
   private static final void onRightClick(WeatherClimateDialog this$0, View it) {
      Intrinsics.checkNotNullParameter( this$0,"this$0");
      this$0.currentMonth++;
      this$0.updateMonthUi();
      this$0.setupRecycler();
   }
   private static final void onCloseClick(WeatherClimateDialog this$0, View it) {
      Intrinsics.checkNotNullParameter( this$0,"this$0");
      this$0.dismiss();
   }

   private final void expandFirstDay() {
      // Works directly on the map's list, which setupRecycler later hands to the adapter; a month
      // with no entry is skipped.
      ArrayList dayList = (ArrayList)dayWeatherMap.get(currentMonth);

      if (dayList!=null) {
         int index = 0;
         Iterator iterator= dayList.iterator();
         while (iterator.hasNext()) {
            Object item = iterator.next();
           int position = index++;
            // position is negative only after int overflow, which then throws; in the normal case
            // three days get the flags true, false, false.
            if ((position) < 0) {
               CollectionsKt.throwIndexOverflow();
            }
            ((DayList)item).setExpanded(position==0);
         }
      }
   }

   private final void setupRecycler() {
      // Integer division, e.g. 13 entries give 2.
      pageCount=(dayWeatherMap.size()/6);
      RecyclerView recyclerView = this.recyclerView;
      if (recyclerView==null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerWeatherClimate");
         recyclerView=null;
      }
      Context context = this.getContext();
      recyclerView.setLayoutManager((new LinearLayoutManager(context)));
      Object tempItem=(ArrayList) dayWeatherMap.get(currentMonth);
     // With no list for the month, the previous month's list stays on screen.
     if(tempItem!=null) dayList = (ArrayList)tempItem;
      ArrayList dayList = this.dayList;
      Function2 listener = this.expandListener;
      Context context2 = this.getContext();
      Intrinsics.checkNotNullExpressionValue( context2, "getContext(...)");
      // A new adapter and layout manager are made on every call, while the item decoration added
      // in onCreate stays on the RecyclerView.
      adapter=new DayWeatherAdapter(dayList, listener, context2);
      RecyclerView recycler = this.recyclerView;
      if (recycler==null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerWeatherClimate");
         recycler=null;
      }
      recycler.setAdapter(this.adapter);

   }

   private final void updateMonthUi() {
      TextView textView = this.dateView;
      if (textView==null) {
         Intrinsics.throwUninitializedPropertyAccessException("srpMonthDate");
         textView=null;
      }
      // E.g. currentMonth 3 shows titleDayMonth index 2; a month outside 1 to the list size throws
      // IndexOutOfBoundsException.
      textView.setText((CharSequence)titleDayMonth.get(currentMonth-1));
      // Hiding the left arrow at 1 and the right arrow at 6 bounds arrow navigation to months 1 to
      // 6.
      if (currentMonth==1) {
         View view = this.leftMoveButton;
         if (view==null) {
            Intrinsics.throwUninitializedPropertyAccessException("srpWeatherLeftMove");
            view=null;
         }
         view.setVisibility(View.INVISIBLE);
      } else {
         View view = this.leftMoveButton;
         if (view==null) {
            Intrinsics.throwUninitializedPropertyAccessException("srpWeatherLeftMove");
            view=null;
         }
         view.setVisibility(View.VISIBLE);
      }
      if (currentMonth==6) {
         View view = this.rightMoveButton;
         if (view==null) {
            Intrinsics.throwUninitializedPropertyAccessException("srpWeatherRightMove");
            view=null;
         }
         view.setVisibility(View.INVISIBLE);
      } else {
         View view = this.rightMoveButton;
         if (view==null) {
            Intrinsics.throwUninitializedPropertyAccessException("srpWeatherRightMove");
            view=null;
         }
         view.setVisibility(View.VISIBLE);
      }
      // The first call, from onCreate, only clears firstShow; each later call, after an arrow
      // click, makes the first day of the new month the only expanded one.
      if (!firstShow) {
          expandFirstDay();
      } else{
         firstShow=false;
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState!=null ? savedInstanceState : new Bundle());
      this.setContentView( R.layout.weatherClimateDialog);
      bindViews();
      this.setCanceledOnTouchOutside(true);
      this.setCancelable(true);
      // Runs before setClickListeners and updateMonthUi, so the recycler shows the starting month
      // before the header is drawn.
      setupRecycler();
      RecyclerView recyclerView = this.recyclerView;
      if(recyclerView==null) {
         Intrinsics.throwUninitializedPropertyAccessException("recyclerWeatherClimate");
         recyclerView=null;
      }
      final int spacing = this.getContext()
              .getResources()
              .getDimensionPixelSize(R.dimen.itemSpacing);
      // The last two offsets stay 0, their default values.
      recyclerView.addItemDecoration( new SpacingItemDecoration(spacing, spacing, 0, 0));
      setClickListeners();
      updateMonthUi();
   }
}
