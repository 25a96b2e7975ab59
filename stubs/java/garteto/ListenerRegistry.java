// Stand-in for the Google Mobile Ads SDK (not served): the listeners of a request, by kind.
package garteto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ListenerRegistry {
    public final List<ListenerPair<Object>> loadListeners;
    public final List<ListenerPair<Object>> impressionListeners;
    public final List<ListenerPair<Object>> adListeners;
    public final List<ListenerPair<Object>> eventListeners;
    public final List<ListenerPair<Object>> videoListeners;
    public final List<ListenerPair<Object>> clickListeners;
    public final List<ListenerPair<Object>> metadataListeners;
    public final List<ListenerPair<Object>> loadedListeners;
    public final List<ListenerPair<Object>> revenueListeners;

    public ListenerRegistry(Builder b) {
        loadListeners = new ArrayList<>(b.loadListeners);
        impressionListeners = new ArrayList<>(b.impressionListeners);
        adListeners = new ArrayList<>(b.adListeners);
        eventListeners = new ArrayList<>(b.eventListeners);
        videoListeners = new ArrayList<>(b.videoListeners);
        clickListeners = new ArrayList<>(b.clickListeners);
        metadataListeners = new ArrayList<>(b.metadataListeners);
        loadedListeners = new ArrayList<>(b.loadedListeners);
        revenueListeners = new ArrayList<>(b.revenueListeners);
    }

    public static class Builder {
        public final List<ListenerPair<Object>> loadedListeners = new ArrayList<>();
        public final List<ListenerPair<Object>> revenueListeners = new ArrayList<>();
        private final List<ListenerPair<Object>> loadListeners = new ArrayList<>();
        private final List<ListenerPair<Object>> impressionListeners = new ArrayList<>();
        private final List<ListenerPair<Object>> adListeners = new ArrayList<>();
        private final List<ListenerPair<Object>> eventListeners = new ArrayList<>();
        private final List<ListenerPair<Object>> videoListeners = new ArrayList<>();
        private final List<ListenerPair<Object>> clickListeners = new ArrayList<>();
        private final List<ListenerPair<Object>> metadataListeners = new ArrayList<>();

        public void addLoadListener(Object l, Executor e) {
            loadListeners.add(new ListenerPair<>(l, e));
        }

        public void addImpressionListener(Object l, Executor e) {
            impressionListeners.add(new ListenerPair<>(l, e));
        }

        public void addAdListener(Object l, Executor e) {
            adListeners.add(new ListenerPair<>(l, e));
        }

        public void addEventListener(Object l, Executor e) {
            eventListeners.add(new ListenerPair<>(l, e));
        }

        public void addVideoListener(Object l, Executor e) {
            videoListeners.add(new ListenerPair<>(l, e));
        }

        public void addClickListener(Object l, Executor e) {
            clickListeners.add(new ListenerPair<>(l, e));
        }

        public void addMetadataListener(Object l, Executor e) {
            metadataListeners.add(new ListenerPair<>(l, e));
        }

        public ListenerRegistry build() {
            return new ListenerRegistry(this);
        }
    }
}
