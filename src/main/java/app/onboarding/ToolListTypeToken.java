package app.onboarding;

import com.google.gson.reflect.TypeToken;

import models.AiKitResponse;

/**
 * TypeToken for deserializing an {@link AiKitResponse} using Gson.
 * <p>
 * Because of Java's type erasure, a type token subclass is required to preserve
 * the generic type information at runtime.
 */
public final class ToolListTypeToken extends TypeToken<AiKitResponse> {
    /**
     * Package-private, so only classes in app.onboarding, such as AiToolsFragment, create tokens.
     */
    ToolListTypeToken() {
    }
}
