/*
 * Shows the results of a Parse query in a RecyclerView, one page at a time. A query factory builds
 * each query. loadObjects runs it in the background, stores the results per page in objectPages
 * and flattens them into objects, which drive the item count and binding. When pagination is on
 * and more results exist, one extra row after the objects is a load-more row built by
 * ParseViewHolder.setNextView; it loads the next page on tap, or by itself when autoload is set.
 * Subclasses supply the ordinary item holders, and registered listeners hear when each load starts
 * and what it returned.
 */
package com.parse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bolts.Capture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * VH is the subclass's holder type; the adapter itself is typed on the base ViewHolder so it can
 * also hand out the built-in load-more holder.
 */
public abstract class RecyclerQueryAdapter<T extends ParseObject, VH extends RecyclerQueryAdapter.ViewHolder> extends RecyclerView.Adapter<RecyclerQueryAdapter.ViewHolder> {

    /**
     * Holder for the built-in row, finding its text, icon and progress views by the platform ids
     * that getDefaultView assigns.
     */
    public class ParseViewHolder extends RecyclerQueryAdapter<T, VH>.ViewHolder {

        private ParseImageView imageView;
        private ProgressBar progressBar;
        private TextView textView;

        public ParseViewHolder(View view) {
            super(view);

            try {
                // findViewById gives null when no view has the id; a view of another type raises
                // ClassCastException, rethrown here with a message.
                textView = (TextView) view.findViewById(android.R.id.text1);
            } catch (ClassCastException e) {
                throw new IllegalStateException("Your object views must have a TextView whose id attribute is 'android.R.id.text1'", e);
            }

            try {
                // A null icon is tolerated here; bind rejects it only when an imageKey is set.
                imageView = (ParseImageView) view.findViewById(android.R.id.icon);
            } catch (ClassCastException e) {
                throw new IllegalStateException("Your object views must have a ParseImageView whose id attribute is 'android.R.id.icon'", e);
            }

            // The ProgressBar stays null when the layout has none, as the built-in row made while
            // autoload is off.
            try {
                progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
            } catch (ClassCastException e) {
                throw new IllegalStateException("Your object views must have a ProgressBar whose id attribute is 'android.R.id.progress'", e);
            }
        }

        /**
         * The text comes from textKey's value via toString, from the objectId when no textKey is
         * set, and is cleared when the value is null.
         */
        public void bind(final T object, final int position) {
            if (textKey == null) {
                textView.setText(object.getObjectId());
            } else if (object.get(textKey) != null) {
                textView.setText(object.get(textKey).toString());
            } else {
                textView.setText(null);
            }

            if (imageKey != null) {
                if (imageView == null) {
                    throw new IllegalStateException("Your object views must have a ParseImageView whose id attribute is 'android.R.id.icon' if an imageKey is specified");
                }

                // Tracking the view lets setPlaceholder update every live image view later; the
                // weak keys let recycled views be collected.
                if (!imageViewSet.containsKey(imageView)) {
                    imageViewSet.put(imageView, null);
                }

                imageView.setPlaceholder(placeholder);
                // The cast assumes the imageKey field holds a ParseFile.
                imageView.setParseFile((ParseFile) object.get(imageKey));
                imageView.loadInBackground();
            }

            // onClickListener is read at click time, so a listener set after binding still fires,
            // with the object and position captured at bind time.
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (onClickListener != null)
                        onClickListener.onClick(object, position);
                }
            });
        }

        public ParseImageView getImageView() {
            return imageView;
        }

        public TextView getTextView() {
            return textView;
        }

        /**
         * Turns the row into the load-more control, hiding the icon while keeping its space.
         */
        public void setNextView() {
            // The progress bar only exists when the row's layout has one
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            textView.setText("Load more...");
            textView.setVisibility(View.VISIBLE);

            if (imageView != null) {
                imageView.setVisibility(View.INVISIBLE);
            }

            // With autoload on, reaching the load-more row loads the next page by itself and shows
            // the spinner, where the row has one, instead of the text.
            if (autoload && hasNextPage) {
                if (progressBar != null) {
                    textView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }
                loadNextPage();
            }

            // Tapping loads the next page whether or not autoload is on.
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    loadNextPage();
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface OnClickListener<T extends ParseObject> {
        void onClick(T object, int position);
    }

    public interface OnQueryLoadListener<T extends ParseObject> {
        void onLoaded(List<T> list, Exception e);

        void onLoading();
    }

    public interface QueryFactory<T extends ParseObject> {
        ParseQuery<T> create();
    }

    /**
     * Rows at a position equal to objects.size() are VIEW_TYPE_NEXT while pagination is on; all
     * others are VIEW_TYPE_ITEM.
     */
    public static final String TAG = RecyclerQueryAdapter.class.getSimpleName();

    public static final int VIEW_TYPE_ITEM = 0;
    public static final int VIEW_TYPE_NEXT = 1;

    private boolean autoload;
    private Context context;
    /**
     * Index of the furthest page whose results have arrived; loadNextPage requests the one after
     * it.
     */
    private int currentPage;
    /**
     * Queries in flight; a callback whose query is no longer here is ignored, which is how
     * cancelAllQueries and clear drop late results.
     */
    private Set<ParseQuery> runningQueries;
    /**
     * One list per page index; objects is their concatenation, rebuilt by syncObjectsWithPages.
     */
    private List<List<T>> objectPages;
    private List<T> objects;
    private int objectsPerPage;
    private boolean paginationEnabled;
    private Drawable placeholder;
    private OnClickListener<T> onClickListener;
    /**
     * Weak keys; used only to know whether any observer is still attached.
     */
    private WeakHashMap<RecyclerView.AdapterDataObserver, Void> dataSetObservers;
    private WeakHashMap<ParseImageView, Void> imageViewSet;
    private String imageKey;
    private String textKey;
    private QueryFactory<T> queryFactory;
    /**
     * -1 means getDefaultView builds its own row instead of inflating a layout.
     */
    private int itemResourceId;
    private List<OnQueryLoadListener<T>> onQueryLoadListeners;
    private boolean hasNextPage;

    public RecyclerQueryAdapter(Context context, Class<? extends ParseObject> cls) {
        // getClassName returns null without a ParseClassName annotation, and the String
        // constructor then throws.
        this(context, getClassName(cls));
    }

    public RecyclerQueryAdapter(Context context, Class<? extends ParseObject> cls, int i) {
        this(context, getClassName(cls), i);
    }

    public RecyclerQueryAdapter(Context context, String className) {
        this(context, new QueryFactory<T>() {
            public ParseQuery<T> create() {
                // The default query returns newest objects first by createdAt.
                ParseQuery query = ParseQuery.getQuery(className);
                query.orderByDescending("createdAt");
                return query;
            }
        });
        // This check runs after delegation, but the factory has only been built, not run, so no
        // query has started.
        if (className == null)
            throw new RuntimeException("You need to specify a className for the ParseQueryAdapter");
    }

    public RecyclerQueryAdapter(Context context, String className, int i) {
        this(context, new QueryFactory<T>() {
            public ParseQuery<T> create() {
                ParseQuery query = ParseQuery.getQuery(className);
                query.orderByDescending("createdAt");
                return query;
            }
        }, i);
        if (className == null)
            throw new RuntimeException("You need to specify a className for the ParseQueryAdapter");
    }

    public RecyclerQueryAdapter(Context context, QueryFactory<T> queryFactory) {
        this(context, queryFactory, -1);
    }

    /**
     * Defaults are 25 objects per page with pagination and autoload on, and hasNextPage set.
     */
    public RecyclerQueryAdapter(Context context, QueryFactory<T> queryFactory, int itemResourceId) {
        this.objectsPerPage = 25;
        this.paginationEnabled = true;
        this.imageViewSet = new WeakHashMap();
        this.dataSetObservers = new WeakHashMap();
        this.autoload = true;
        this.objects = new ArrayList();
        // Backed by a ConcurrentHashMap, so iterating in cancelAllQueries while entries are added
        // or removed does not throw ConcurrentModificationException.
        this.runningQueries = Collections.newSetFromMap(new ConcurrentHashMap());
        this.objectPages = new ArrayList();
        this.currentPage = 0;
        this.hasNextPage = true;
        this.onQueryLoadListeners = new ArrayList();
        this.context = context;
        this.queryFactory = queryFactory;
        this.itemResourceId = itemResourceId;
    }

    /**
     * Emptying the set after cancelling makes any callback still arriving return early.
     */
    private void cancelAllQueries() {
        for (ParseQuery query : this.runningQueries) {
            query.cancel();
        }
        this.runningQueries.clear();
    }

    private static String getClassName(Class<? extends ParseObject> cls) {
        ParseClassName parseClassName = cls.getAnnotation(ParseClassName.class);
        if (parseClassName == null) {
            return null;
        }
        return parseClassName.value();
    }

    /**
     * The built-in row uses pixel sizes: a 50 by 50 icon, text filling the rest, and a small
     * indeterminate spinner only while autoload is on.
     */
    private View getDefaultView() {
        if (itemResourceId != -1) {
            return View.inflate(context, itemResourceId, null);
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(8, 4, 8, 4);
        ImageView parseImageView = new ParseImageView(context);
        parseImageView.setId(android.R.id.icon);
        parseImageView.setLayoutParams(new LinearLayout.LayoutParams(50, 50));
        linearLayout.addView(parseImageView);
        TextView textView = new TextView(context);
        textView.setId(android.R.id.text1);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(8, 0, 0, 0);
        linearLayout.addView(textView);
        if (autoload) {
            ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setIndeterminate(true);
            progressBar.setId(android.R.id.progress);
            progressBar.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
            linearLayout.addView(progressBar);
        }
        return linearLayout;
    }

    private int getPaginationCellRow() {
        return this.objects.size();
    }

    /**
     * Runs one page query; shouldClear marks a refresh whose first result replaces all cached
     * pages.
     */
    private void loadObjects(final int page, final boolean shouldClear) {
        final ParseQuery query = this.queryFactory.create();
        // With pagination off or objectsPerPage at zero or below, the query keeps its own limit
        // and skip.
        if (this.objectsPerPage > 0 && this.paginationEnabled) {
            setPageOnQuery(page, query);
        }
        notifyOnLoadingListeners();
        // List.add at an index throws when page exceeds the list size, so pages must be requested
        // in order.
        if (page >= this.objectPages.size()) {
            this.objectPages.add(page, new ArrayList());
        }

        // Cache-then-network queries call back twice; this tracks whether the first result is still pending
        final Capture<Boolean> firstCallBack = new Capture<>(true);
        this.runningQueries.add(query);
        query.findInBackground(new FindCallback<T>() {
            @Override
            public void done(final List<T> objects, final ParseException exception) {
                if (!RecyclerQueryAdapter.this.runningQueries.contains(query)) {
                    return;
                }
                // The query stays tracked only while a cache-then-network query without the local
                // datastore still awaits its second callback; otherwise it is dropped now.
                if (Parse.isLocalDatastoreEnabled() || query.getCachePolicy() != ParseQuery.CachePolicy.CACHE_THEN_NETWORK || (query.getCachePolicy() == ParseQuery.CachePolicy.CACHE_THEN_NETWORK && !firstCallBack.get())) {
                    RecyclerQueryAdapter.this.runningQueries.remove(query);
                }
                try {
                    // A cache-only miss ends silently, without touching pages or telling
                    // listeners; an IllegalStateException from this check is swallowed and
                    // handling goes on.
                    if (query.getCachePolicy() == ParseQuery.CachePolicy.CACHE_ONLY && exception != null && exception.getCode() == ParseException.CACHE_MISS) {
                        return;
                    }
                } catch (IllegalStateException e) {
                }
                // Any error whose code is not CACHE_MISS leaves the pages untouched and sets
                // hasNextPage, so the load-more row stays for a retry.
                if (exception != null && (exception.getCode() == ParseException.CONNECTION_FAILED || exception.getCode() != ParseException.CACHE_MISS)) {
                    RecyclerQueryAdapter.this.hasNextPage = true;
                } else if (objects != null) {
                    // On a refresh's first result, this query is taken out of the set so
                    // cancelAllQueries stops every other query, then put back. Pages restart with
                    // one empty list, and firstCallBack turns false so a second cache-then-network
                    // callback skips this block and is untracked.
                    if (shouldClear && firstCallBack.get()) {
                        RecyclerQueryAdapter.this.runningQueries.remove(query);
                        RecyclerQueryAdapter.this.cancelAllQueries();
                        RecyclerQueryAdapter.this.runningQueries.add(query);
                        RecyclerQueryAdapter.this.objectPages.clear();
                        RecyclerQueryAdapter.this.objectPages.add(new ArrayList());
                        RecyclerQueryAdapter.this.currentPage = page;
                        firstCallBack.set(false);
                    }
                    if (page >= RecyclerQueryAdapter.this.currentPage) {
                        RecyclerQueryAdapter.this.currentPage = page;
                        // The query asks for objectsPerPage + 1 rows: with 25 per page, 26
                        // returned means another page exists. Only replies for currentPage or
                        // later update this, so a late reply for an earlier page leaves it alone.
                        RecyclerQueryAdapter.this.hasNextPage = objects.size() > RecyclerQueryAdapter.this.objectsPerPage;
                    }
                    if (RecyclerQueryAdapter.this.paginationEnabled && objects.size() > RecyclerQueryAdapter.this.objectsPerPage) {
                        // Drops the extra 26th row so the page holds exactly objectsPerPage
                        // objects.
                        objects.remove(RecyclerQueryAdapter.this.objectsPerPage);
                    }
                    // After a refresh clears the pages, only index 0 exists here.
                    List pageObjects = RecyclerQueryAdapter.this.objectPages.get(page);
                    pageObjects.clear();
                    pageObjects.addAll(objects);
                    RecyclerQueryAdapter.this.syncObjectsWithPages();
                    RecyclerQueryAdapter.this.notifyDataSetChanged();
                }
                // Listeners get the trimmed list, or the error, on every path that did not return
                // early.
                RecyclerQueryAdapter.this.notifyOnLoadedListeners(objects, exception);
            }
        });
    }

    private void notifyOnLoadedListeners(List<T> list, Exception exception) {
        for (OnQueryLoadListener listener : this.onQueryLoadListeners) {
            listener.onLoaded(list, exception);
        }
    }

    private void notifyOnLoadingListeners() {
        for (OnQueryLoadListener listener : this.onQueryLoadListeners) {
            listener.onLoading();
        }
    }

    /**
     * The load-more row needs at least one object, so an empty result shows no rows at all.
     */
    private boolean shouldShowPaginationCell() {
        return this.paginationEnabled && this.objects.size() > 0 && this.hasNextPage;
    }

    private void syncObjectsWithPages() {
        this.objects.clear();
        for (List page : this.objectPages) {
            this.objects.addAll(page);
        }
    }

    public void addOnQueryLoadListener(OnQueryLoadListener<T> onQueryLoadListener) {
        this.onQueryLoadListeners.add(onQueryLoadListener);
    }

    /**
     * Listeners are not told, and currentPage is reset only after observers have been notified.
     */
    public void clear() {
        this.objectPages.clear();
        cancelAllQueries();
        syncObjectsWithPages();
        notifyDataSetChanged();
        this.currentPage = 0;
    }

    public Context getContext() {
        return this.context;
    }

    public int getItemCount() {
        // With 25 objects and a next page, this gives 26 rows, the last at position 25.
        return shouldShowPaginationCell() ? this.objects.size() + 1 : this.objects.size();
    }

    public int getItemViewType(int i) {
        // Returns VIEW_TYPE_NEXT at position objects.size() even without a next page, but
        // getItemCount then stops before that position.
        return (i != this.objects.size() || !this.paginationEnabled) ? VIEW_TYPE_ITEM : VIEW_TYPE_NEXT;
    }

    /**
     * Returns the live list, which every load clears and refills.
     */
    public List<T> getObjects() {
        return this.objects;
    }

    public int getObjectsPerPage() {
        return this.objectsPerPage;
    }

    public int getRealItemCount() {
        return this.objects.size();
    }

    /**
     * With nothing loaded and nothing running, this fetches page 0 without clearing. Otherwise,
     * with currentPage 2 and 25 per page, it requests page 3, skipping 75. currentPage changes
     * only when results arrive, so repeated calls before then request the same page again.
     */
    public void loadNextPage() {
        if (this.objects.size() == 0 && this.runningQueries.size() == 0) {
            loadObjects(0, false);
        } else {
            loadObjects(this.currentPage + 1, false);
        }
    }

    /**
     * Refreshes from page 0; old pages remain visible until the first result replaces them.
     */
    public void loadObjects() {
        loadObjects(0, true);
    }

    public abstract void onBindCustomViewHolder(VH vh, int i);

    public abstract VH onCreateCustomViewHolder(ViewGroup viewGroup, int i);

    /**
     * The cast to ParseViewHolder holds because onCreateViewHolder builds that holder for
     * VIEW_TYPE_NEXT, the type given for this position.
     */
    public void onBindViewHolder(RecyclerQueryAdapter.ViewHolder viewHolder, int i) {
        if (i != this.objects.size() || !this.paginationEnabled) {
            onBindCustomViewHolder((VH) viewHolder, i);
        } else {
            ((ParseViewHolder) viewHolder).setNextView();
        }
    }

    /**
     * The load-more row is built without a parent; other types go to the subclass.
     */
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == VIEW_TYPE_NEXT) {
            return new ParseViewHolder(getDefaultView());
        }
        return onCreateCustomViewHolder(viewGroup, i);
    }

    /**
     * RecyclerView registers an observer when the adapter is attached, so attaching starts a
     * refresh while autoload is on.
     */
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        this.dataSetObservers.put(observer, null);
        if (this.autoload) {
            loadObjects();
        }
    }

    public void removeOnQueryLoadListener(OnQueryLoadListener<T> onQueryLoadListener) {
        this.onQueryLoadListeners.remove(onQueryLoadListener);
    }

    /**
     * Turning autoload on loads only if an observer is attached and nothing is loaded yet; turning
     * it off does not cancel running queries.
     */
    public void setAutoload(boolean autoload) {
        if (this.autoload != autoload) {
            this.autoload = autoload;
            if (autoload && !this.dataSetObservers.isEmpty() && this.objects.isEmpty()) {
                loadObjects();
            }
        }
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    /**
     * Takes effect from the next query; earlier pages keep their size.
     */
    protected void setObjectsPerPage(int objectsPerPage) {
        this.objectsPerPage = objectsPerPage;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The one extra row lets loadObjects detect a next page; for page 2 at 25 per page this gives
     * skip 50 and limit 26.
     */
    protected void setPageOnQuery(int i, ParseQuery<T> parseQuery) {
        parseQuery.setLimit(this.objectsPerPage + 1);
        parseQuery.setSkip(this.objectsPerPage * i);
    }

    /**
     * When off, no load-more row is shown, no page limit is set and the extra-row trim is skipped.
     */
    public void setPaginationEnabled(boolean paginationEnabled) {
        this.paginationEnabled = paginationEnabled;
    }

    /**
     * Updates every tracked image view still alive; rows bound later get the new drawable in bind.
     */
    public void setPlaceholder(Drawable drawable) {
        if (this.placeholder != drawable) {
            this.placeholder = drawable;
            for (ParseImageView parseImageView : this.imageViewSet.keySet()) {
                if (parseImageView != null) {
                    parseImageView.setPlaceholder(this.placeholder);
                }
            }
        }
    }

    public void setTextKey(String textKey) {
        this.textKey = textKey;
    }

    /**
     * Once every observer is gone, setAutoload no longer starts a load.
     */
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        this.dataSetObservers.remove(observer);
    }
}
