package com.valrilix.kkt.model.domainobjects;

import java.io.Serializable;

/**
 * Класс, от которого наследуются все документы.
 */
public interface IDocument extends Serializable
{
	/**
	 * The cancel flag shared by every document type.
	 */
	boolean isCanceled();
	void setCanceled(boolean canceled);
}
