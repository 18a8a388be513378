/*
 * Carries scheme, host and path strings for three push channels, huaWei, oppo and honor, so the
 * parts of a link can be passed around as one serializable value. Instances come only from
 * Builder: callers chain its setters, each returning the same builder, then call build, which
 * copies the builder's current fields into a new ThirdScheme. The built object has getters and no
 * setters, so later builder changes do not reach an object already built. Any part never set stays
 * null.
 */
package com.cyroza.ecmall.push.bean;

import java.io.Serializable;

public class ThirdScheme implements Serializable {
  /**
   * Fields come in groups of three per channel, scheme, host and path, and each is null unless it
   * was set on the builder.
   */
  private String huaWeiScheme;
  private String huaWeiHost;
  private String huaWeiPath;
  private String oppoScheme;
  private String oppoHost;
  private String oppoPath;
  private String honorScheme;
  private String honorHost;
  private String honorPath;

  /**
   * Private so that construction always goes through Builder; it reads every builder field once,
   * so each build takes its own snapshot.
   */
  private ThirdScheme(Builder builder) {
    this.huaWeiScheme = builder.huaWeiScheme;
    this.huaWeiHost = builder.huaWeiHost;
    this.huaWeiPath = builder.huaWeiPath;
    this.oppoScheme = builder.oppoScheme;
    this.oppoHost = builder.oppoHost;
    this.oppoPath = builder.oppoPath;
    this.honorScheme = builder.honorScheme;
    this.honorHost = builder.honorHost;
    this.honorPath = builder.honorPath;
  }

  public String getHuaWeiScheme() {
    return huaWeiScheme;
  }

  public String getHuaWeiHost() {
    return huaWeiHost;
  }

  public String getHuaWeiPath() {
    return huaWeiPath;
  }

  public String getOppoScheme() {
    return oppoScheme;
  }

  public String getOppoHost() {
    return oppoHost;
  }

  public String getOppoPath() {
    return oppoPath;
  }

  public String getHonorScheme() {
    return honorScheme;
  }
  public String getHonorHost() {
    return honorHost;
  }
  public String getHonorPath() {
    return honorPath;
  }

  @Override
  public String toString() {
    return "ThirdScheme{" +
        "huaWeiScheme='" + huaWeiScheme + '\'' +
        ", huaWeiHost='" + huaWeiHost + '\'' +
        ", huaWeiPath='" + huaWeiPath + '\'' +
        ", oppoScheme='" + oppoScheme + '\'' +
        ", oppoHost='" + oppoHost + '\'' +
        ", oppoPath='" + oppoPath + '\'' +
        '}';
  }

  /**
   * Collects the nine values before construction; setters may be called in any order and
   * repeatedly, and the last call for a field wins, e.g. setOppoHost("a") then setOppoHost("b")
   * builds with oppoHost "b".
   */
  public static class Builder {

    private String huaWeiScheme;
    private String huaWeiHost;
    private String huaWeiPath;
    private String oppoScheme;
    private String oppoHost;
    private String oppoPath;
    private String honorScheme;
    private String honorHost;
    private String honorPath;

    public Builder setHonorSheme(String honorScheme) {
      this.honorScheme = honorScheme;
      return this;
    }

    public Builder setHonorHost(String honorHost) {
      this.honorHost = honorHost;
      return this;
    }

    public Builder setHonorPath(String honorPath) {
      this.honorPath = honorPath;
      return this;
    }


    public Builder setHuaWeiScheme(String huaWeiScheme) {
      this.huaWeiScheme = huaWeiScheme;
      return this;
    }

    public Builder setHuaWeiHost(String huaWeiHost) {
      this.huaWeiHost = huaWeiHost;
      return this;
    }

    public Builder setHuaWeiPath(String huaWeiPath) {
      this.huaWeiPath = huaWeiPath;
      return this;
    }

    public Builder setOppoScheme(String oppoScheme) {
      this.oppoScheme = oppoScheme;
      return this;
    }

    public Builder setOppoHost(String oppoHost) {
      this.oppoHost = oppoHost;
      return this;
    }

    public Builder setOppoPath(String oppoPath) {
      this.oppoPath = oppoPath;
      return this;
    }

    /**
     * Can be called more than once; each call returns a new ThirdScheme holding the builder's
     * state at that moment.
     */
    public ThirdScheme build() {
      return new ThirdScheme(this);
    }

    @Override
    public String toString() {
      return "Builder{" +
          "huaWeiScheme='" + huaWeiScheme + '\'' +
          ", huaWeiHost='" + huaWeiHost + '\'' +
          ", huaWeiPath='" + huaWeiPath + '\'' +
          ", oppoScheme='" + oppoScheme + '\'' +
          ", oppoHost='" + oppoHost + '\'' +
          ", oppoPath='" + oppoPath + '\'' +
          '}';
    }
  }
}
