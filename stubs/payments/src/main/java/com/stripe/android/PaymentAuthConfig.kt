// Stand-in for Stripe's Android SDK (payments are not rebuilt): 3-D Secure screen settings, kept as given.
package com.stripe.android

class PaymentAuthConfig private constructor(val stripe3ds2Config: Stripe3ds2Config?) {

    class Builder {
        private var config: Stripe3ds2Config? = null
        fun set3ds2Config(config: Stripe3ds2Config) = apply { this.config = config }
        fun build() = PaymentAuthConfig(config)
    }

    class Stripe3ds2Config(val timeout: Int, val uiCustomization: Stripe3ds2UiCustomization?) {
        class Builder {
            private var timeout = 5
            private var ui: Stripe3ds2UiCustomization? = null
            fun setTimeout(timeout: Int) = apply { this.timeout = timeout }
            fun setUiCustomization(ui: Stripe3ds2UiCustomization) = apply { this.ui = ui }
            /**
             * Any timeout is kept here, while Stripe's Stripe3ds2Config requires 5 to 99 minutes.
             */
            fun build() = Stripe3ds2Config(timeout, ui)
        }
    }

    class Stripe3ds2UiCustomization(val labelCustomization: Stripe3ds2LabelCustomization?, val accentColor: String?) {
        class Builder {
            private var label: Stripe3ds2LabelCustomization? = null
            private var accent: String? = null
            fun setLabelCustomization(label: Stripe3ds2LabelCustomization) = apply { this.label = label }
            fun setAccentColor(color: String) = apply { this.accent = color }
            fun build() = Stripe3ds2UiCustomization(label, accent)
        }
    }

    class Stripe3ds2LabelCustomization(val textFontSize: Int) {
        class Builder {
            private var size = 0
            fun setTextFontSize(size: Int) = apply { this.size = size }
            fun build() = Stripe3ds2LabelCustomization(size)
        }
    }

    companion object {
        /**
         * This stays null until init, while Stripe's PaymentAuthConfig.get() falls back to a
         * default config.
         */
        var instance: PaymentAuthConfig? = null
            private set

        @JvmStatic
        fun init(config: PaymentAuthConfig) {
            instance = config
        }
    }
}
