/*
 * Holds the app's distribution-channel names, four channel checks and the policy and agreement
 * page addresses for three of those channels. Each check returns a fixed value, so the active
 * channel is set in code. Callers elsewhere pick which page pair to show from these checks.
 */
package com.mellaro.aibot

object Constant {
    const val CHANNEL_NAME_AI_HELPER = "AI Helper"
    const val CHANNEL_NAME_DIGITAL_HUMAN = "Digital Human"
    const val CHANNEL_NAME_BAI_M_GPT = "BAIMGPT"
    const val CHANNEL_NAME_MELLARO_TEST = "Sample Test"


    /**
     * Fixed at false; of the four checks, only isDigitalHumanChannel returns true.
     */
    fun isAIHelperChannel(): Boolean {
        return false
    }

    /**
     * The one check that returns true, so code branching on these checks takes the digital-human
     * branch.
     */
    fun isDigitalHumanChannel(): Boolean {
        return true
    }

    fun isBaimgptChannel(): Boolean {
        return false
    }

    fun isMellaroTest(): Boolean {
        return false
    }

    /**
     * The page addresses come in privacy-policy and service-agreement pairs for the AI helper,
     * digital human and BAIMGPT channels; the test channel has no pair.
     */
    const val PRIVACY_POLICY_AI_HELPER_URL = "https://www.sample-app.example/assets/privacy_policy.html"

    const val USER_SERVICE_AGREEMENT_AI_HELPER_URL =
        "https://www.sample-app.example/assets/user_service_agreement.html"
    const val PRIVACY_POLICY_DIGITAL_HUMAN_URL =
        "https://www.sample-app.example/assets/privacy_policy_digital_human.html"

    const val USER_SERVICE_AGREEMENT_DIGITAL_HUMAN_URL =
        "https://www.sample-app.example/assets/user_service_agreement_digital_human.html"

    const val PRIVACY_POLICY_BAIMGPT_URL =
        "https://www.sample-app.example/assets/privacy_policy_baimgpt.html"

    const val USER_SERVICE_AGREEMENT_BAIMGPT_URL =
        "https://www.sample-app.example/assets/user_service_agreement_baimgpt.html"
}
