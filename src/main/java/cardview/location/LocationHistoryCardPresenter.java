/*
 * Attaching a card view queues an address load for the LocationCardSource values. A later
 * GetDataEvent tagged with the vehicle id then fills the card.
 */
package cardview.location;

import org.greenrobot.eventbus.Subscribe;

import app.bottomsheet.GetDataEvent;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.valmedex.service.core.view.cardview.CardViewLayout;
import org.valmedex.service.core.viewmodel.cardview.CardViewModel;
import org.valmedex.service.nci.garritix.NCIApplication;
import app.di.registry.ServiceRegistry;
import card.CardListView;

public abstract class LocationHistoryCardPresenter extends CardViewModel implements LocationCardSource {

    @Override
    public void onCardViewAttached(Object v){
        // Both attach overloads cast to CardListView, so any other view type throws
        // ClassCastException, and both then go through attachCardView.
        attachCardView((CardListView) v);
    }

    @Override
    public void onCardViewAttached(CardViewLayout v){
        attachCardView((CardListView) v);
    }

    protected final void onCardDetached() {
        //Not implemented
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventHistoryLocations(GetDataEvent event){
        // Runs on the main thread. Events for other vehicles, events without data, and events
        // arriving while no card view is held are dropped.
        if(event.matchesTag(getVehicleId()) && event.getData() != null && mCardView != null){
            (( CardListView)mCardView).showCards((List<Object>)event.getData());
        }
    }

    public void loadLocationHistory(){
        ((ServiceRegistry) (NCIApplication.getInstance().getAppComponent()))
                .getUpdateService().queueLoadAddresses(getUserId(),getLocationCount(), getVehicleId());
    }

    public void attachCardView(CardListView v){
        super.onCardViewAttached(v);
        loadLocationHistory();
    }

}
