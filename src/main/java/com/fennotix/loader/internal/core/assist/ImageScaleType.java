package com.fennotix.loader.internal.core.assist;

/**
 * How a decoded image is fitted to the target size.
 */
public enum ImageScaleType {
    /**
     * Subsampled by a power of 2, never below the target size.
     */
    IN_SAMPLE_POWER_OF_2,
    /**
     * Subsampled, then scaled down so that it fits the target size exactly.
     */
    EXACTLY
}
