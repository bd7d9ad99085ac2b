/*
 * Bundles a stepper row's texts, info flag, min and max amounts, quantity, code and selectability.
 */
package com.quaderio.android.designsystem.components.listitem

data class StepperViewContainerOld(
  val title: String,
  val subtitles: List<String>,
  val info: Boolean,
  val defaultMaxAmount: Int,
  val defaultMinAmount: Int,
  val quantity: Int,
  val stepperCode: String,
  val isSelectable: Boolean,
)
