/*
 * Checked IOException subtype that adds no fields or methods of its own.
 */
package com.jalmenia.service.exception;

import java.io.IOException;

public class ModelConvertException
  extends IOException {}
