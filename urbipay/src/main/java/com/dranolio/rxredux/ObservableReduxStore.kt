package com.dranolio.rxredux

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.plugins.RxJavaPlugins

fun <S : Any, A : Any> Observable<A>.reduxStore(
  initialState: S,
  sideEffects: List<(Observable<A>, () -> S) -> Observable<out A>>,
  reducer: (S, A) -> S
): Observable<S> {
  // onAssembly lets globally registered RxJava assembly hooks wrap the store.
  return RxJavaPlugins.onAssembly(
    ObservableReduxStore(
      initialState,
      this,
      sideEffects,
      reducer
    )
  )
}

/**
 * The store: every action from upstream or from a side effect is folded through the reducer, the new
 * state goes downstream, and then the action reaches the side effects, which read the state through
 * their second argument. The initial state is emitted first. A reducer error ends the store.
 */
class ObservableReduxStore<S : Any, A : Any>(
  private val initialState: S,
  private val upstream: Observable<A>,
  private val sideEffects: List<(Observable<A>, () -> S) -> Observable<out A>>,
  private val reducer: (S, A) -> S
) : Observable<S>() {

  override fun subscribeActual(observer: Observer<in S>) {
    val disposables = CompositeDisposable()
    observer.onSubscribe(disposables)
    val actions = PublishSubject.create<A>().toSerialized()
    var state = initialState
    val lock = Any()
    val fail = { e: Throwable ->
      synchronized(lock) {
        if (!disposables.isDisposed) {
          disposables.dispose()
          observer.onError(e)
        }
      }
    }
    val dispatch = { action: A ->
      synchronized(lock) {
        if (!disposables.isDisposed) {
          try {
            state = reducer(state, action)
            observer.onNext(state)
            actions.onNext(action)
          } catch (e: Throwable) {
            fail(e)
          }
        }
      }
    }
    observer.onNext(state)
    sideEffects.forEach { sideEffect ->
      disposables.add(sideEffect(actions) { synchronized(lock) { state } }.subscribe({ dispatch(it) }, { fail(it) }))
    }
    disposables.add(upstream.subscribe({ dispatch(it) }, { fail(it) }, {
      synchronized(lock) {
        if (!disposables.isDisposed) {
          disposables.dispose()
          observer.onComplete()
        }
      }
    }))
  }
}
