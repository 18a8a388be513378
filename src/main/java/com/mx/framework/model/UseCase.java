package com.mx.framework.model;

/** The older modules' use case: the same thing as the framework's, obtained from a UseCaseManager. */
public abstract class UseCase extends com.mx.brivevel.model.UseCase {
}
