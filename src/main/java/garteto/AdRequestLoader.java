/*
 * Starts one ad load at a time and routes its outcome back to the caller. load() checks the ad
 * unit id and any load still running, then writes the request fields into the shared
 * RequestBuilder. It then builds a component from SignalProvider whose listener set depends on the
 * SINGLE_LISTENER_MODE flag, starts that component's loader, and attaches a LoadResultHandler to
 * the pending result. isLoading() and load() both synchronize on this instance, which guards
 * requestBuilder and pendingFuture.
 */
package garteto;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Creates basic ad requests.
 */
public final class AdRequestLoader implements AdLoader<LoadedAd> {
  public final Executor executor;

  public final SignalProvider signalProvider;
  public final AdListener2 adListener;
  public final SecondaryListener secondaryListener;

  @GuardedBy("this")
  public final RequestBuilder requestBuilder;
  public final Context context;
  @GuardedBy("this")
  public PendingResult<LoadedAd> pendingFuture;
  public AdConfig adConfig;

  public AdRequestLoader(
      Context context,
      Executor executor,
      SignalProvider signalProvider,
      AdListener2 adListener,
      SecondaryListener secondaryListener,
      RequestBuilder requestBuilder) {
    this.context = context;
    this.executor = executor;
    this.signalProvider = signalProvider;
    this.adListener = adListener;
    this.secondaryListener = secondaryListener;
    this.requestBuilder = requestBuilder;
  }

  @Override
  public final synchronized boolean isLoading() {
    // A finished result counts as idle whether it succeeded or failed, so the next load() may
    // start.
    return pendingFuture != null && !pendingFuture.isDone();
  }

  @Override
  public final synchronized boolean load(
      RequestContext context,
      @Nullable String adUnitId,
      AdRequestOptions adRequestOptions,
      AdLoadCallback<? super LoadedAd> loadCallback) {

    // A missing ad unit id is handed to MissingAdUnitTask on the executor instead of being handled
    // inline, and false tells the caller that no load began.
    if (adUnitId == null) {
      executor.execute(new MissingAdUnitTask(this));
      return false;
    }
    // Only allow one request at a time.
    if (isLoading()) {
      // A rejected call changes neither the builder nor pendingFuture, so the running load and its
      // callback are untouched.
      return false;
    }

    RequestData augmentation;
    // Only RequestDataOptions carries request data. Any other options get a fresh empty
    // RequestData, so data from an earlier call is never reused.
    if (adRequestOptions instanceof RequestDataOptions) {
      augmentation = ((RequestDataOptions) adRequestOptions).data;
    } else {
      augmentation = new RequestData();
    }

    // Start the ad request.
    // The builder is shared and changed in place, so these fields overwrite those of the previous
    // call right before build().
    requestBuilder.adUnitId = adUnitId;
    requestBuilder.requestData = augmentation;
    requestBuilder.requestContext = context;

    AdRequestSpec adRequestSpec = requestBuilder.build();
    Flag<Boolean> flag = Flags.SINGLE_LISTENER_MODE;
    WeakCapture weakCapture;
    // In single-listener mode, adListener is registered only for load and click events and
    // secondaryListener is ignored. Otherwise secondaryListener, when non-null, is registered
    // first for loaded, ad and event callbacks, and adListener is then added for every category.
    // adConfig is read here on each call, so the component gets whatever value was last assigned.
    if (AdsSdkHolder.instance.flags.get(flag).booleanValue()) {
      ComponentBuilder componentBuilder = signalProvider.newComponentBuilder();
      RequestModule.Builder moduleBuilder = new RequestModule.Builder();
      moduleBuilder.context = this.context;
      moduleBuilder.spec = adRequestSpec;
      componentBuilder.requestModule = moduleBuilder.build();
      ListenerRegistry.Builder listeners = new ListenerRegistry.Builder();
      listeners.addLoadListener(adListener, executor);
      listeners.addClickListener(adListener, executor);
      componentBuilder.listeners = listeners.build();
      componentBuilder.configModule = new ConfigModule(adConfig);
      weakCapture = componentBuilder.build();
    } else {
      ListenerRegistry.Builder listeners = new ListenerRegistry.Builder();
      if (secondaryListener != null) {
        listeners.loadedListeners.add(new ListenerPair<>(secondaryListener, executor));
        listeners.addAdListener(secondaryListener, executor);
        listeners.addEventListener(secondaryListener, executor);
      }
      ComponentBuilder componentBuilder = signalProvider.newComponentBuilder();
      RequestModule.Builder moduleBuilder = new RequestModule.Builder();
      moduleBuilder.context = this.context;
      moduleBuilder.spec = adRequestSpec;
      componentBuilder.requestModule = moduleBuilder.build();
      listeners.addLoadListener(adListener, executor);
      listeners.addImpressionListener(adListener, executor);
      listeners.addAdListener(adListener, executor);
      listeners.addEventListener(adListener, executor);
      listeners.addVideoListener(adListener, executor);
      listeners.addClickListener(adListener, executor);
      listeners.addMetadataListener(adListener, executor);
      listeners.revenueListeners.add(new ListenerPair<>(adListener, executor));
      componentBuilder.listeners = listeners.build();
      componentBuilder.configModule = new ConfigModule(adConfig);
      weakCapture = componentBuilder.build();
    }

    // The result is stored before the handler is attached. LoadResultHandler receives this loader,
    // the caller's callback and the built component, and runs on the executor when the result
    // notifies its listeners.
    PendingResult result = weakCapture.loader().load();
    pendingFuture = result;
    LoadResultHandler handler = new LoadResultHandler(this, loadCallback, weakCapture);
    // The cast requires the loader to return a SettableResult. Any other type throws
    // ClassCastException after pendingFuture has already been set.
    CallbackRunnable callback = new CallbackRunnable<>(result, handler);
    ((SettableResult) result).listeners.add(callback, executor);

    return true;
  }
}
