package com.gartavel.global.base;

import com.gartavel.global.adapter.AdapterItem;

/**
 * Entity bound of the repositories that delete by entity (BaseRepository's first type argument).
 */
public interface BaseEntity extends AdapterItem {
}
