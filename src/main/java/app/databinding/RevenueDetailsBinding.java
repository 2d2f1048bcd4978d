/*
 * Five generic slots serve two roles. In one, they hold the revenue-details screen's views, read
 * through getRoot, getEmptyErrorView and getFlTitleBar. In the other, they hold ValueProviders
 * that get reads in field order and hands to SQLiteEventStore_Factory.newInstance. inflate finds
 * four children by id, in order, and throws a NullPointerException for the first one it cannot
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.navigation.g_2;
import androidx.recyclerview.widget.RecyclerView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

import com.ai.lib.view.EmptyErrorView;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import provider.ValueProvider;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * inflate stores views in provider-named fields, while get builds the event store from providers. get
 * only works on an instance made with providers.
 */
public final class RevenueDetailsBinding implements ValueProvider {


    /**
     * After inflate, the slots hold the root, the empty/error view, the g_2 title bar, the revenue
     * RecyclerView and the SmartRefreshLayout, in that order. The last two have no getter and must
     * be cast from the fourth and fifth slots.
     */
    public final Object firstProvider;
    public final Object secondProvider;
    public final Object thirdProvider;
    public final Object fourthProvider;
    public final Object fifthProvider;

    public RevenueDetailsBinding(Object firstProvider, Object secondProvider, Object thirdProvider, Object fourthProvider, Object fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /** The root view of a binding made by inflate or by a list row. */
    @NonNull
    public View getRoot() {
        return (View) firstProvider;
    }

    /** inflate keeps the empty/error view in the second slot. */
    public EmptyErrorView getEmptyErrorView() {
        return (EmptyErrorView) secondProvider;
    }

    /** inflate keeps the title-bar binding in the third slot. */
    public g_2 getFlTitleBar() {
        return (g_2) thirdProvider;
    }

    public static RevenueDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with a null parent and false. Nothing is attached, and any layout_*
        // attributes on the XML root are not applied.
        View rootView = inflater.inflate(LayoutIds.activity_revenue_details, null, false);

        int resourceId = ViewIds.empty_error_view;
        EmptyErrorView empty_error_view = (EmptyErrorView) ViewBindings.findChildViewById(rootView, resourceId);
        if (empty_error_view != null) {

            resourceId = ViewIds.fl_title_bar;
            View fl_title_bar = ViewBindings.findChildViewById(rootView, resourceId);
            if (fl_title_bar != null) {
                // The raw title-bar view is passed to g_2.a, and that result is stored in the
                // third slot instead of the view.
                g_2 fl_title_bar2 = g_2.a(fl_title_bar);

                resourceId = ViewIds.rv_revenue_list;
                RecyclerView rv_revenue_list = (RecyclerView) ViewBindings.findChildViewById(rootView, resourceId);

                if (rv_revenue_list != null) {

                    resourceId = ViewIds.swipeRefresh;
                    SmartRefreshLayout swipeRefresh = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, resourceId);


                    if (swipeRefresh != null) {
                        // The root must be a LinearLayoutCompat for this cast.
                        return new RevenueDetailsBinding((LinearLayoutCompat) rootView,
                                empty_error_view, fl_title_bar2, rv_revenue_list, swipeRefresh);
                    }
                }
            }
        }
        // The failing id, as tracked in resourceId, is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public Object get() {

        // The first four providers are read in field order. The first two must yield Clock values.
        Clock first = (Clock) ((ValueProvider) this.firstProvider).get();
        Clock second = (Clock) ((ValueProvider) this.secondProvider).get();
        // The store config and schema types are not public; they are handed on as they come.
        Object third = ((ValueProvider) this.thirdProvider).get();


        Object schema = ((ValueProvider) this.fourthProvider).get();
        ValueProvider provider = (ValueProvider) this.fifthProvider;


        // The fifth provider is not read here. Each call of the lambda reads it again, and its
        // value must be a String.
        return SQLiteEventStore_Factory.newInstance(first, second, third, schema, () -> (String) provider.get());

    }



}
