package com.dranolio.rxredux

import io.reactivex.Observable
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
