package org.jdom2;

/**
 *
 * <p>
 * This represents the <code>CDATA</code> construct which can be part of XML
 * content.
 * </p>
 */
public class CDATA extends Text {

  /**
   * Provided for serialization.
   */
  private static final long serialVersionUID = 200L;

  /**
   * Default constructor.
   */
  protected CDATA() {
    super(CType.CDATA);
  }

  /**
   * Creates a CDATA node with the provided <code>String</code> as content.
   *
   * @param string <code>String</code> data for CDATA.
   */
  public CDATA(final String string) {
    super(CType.CDATA);
    a(string);
  }

  /**
   * Set the <code>CDATA</code> internal value, checks for any illegal
   * character sequence.
   *
   * @param string <code>String</code> to use for value.
   * @return <code>CDATA</code> this <code>CDATA</code> modified.
   * @throws IllegalDataException if the string contains an illegal character.
   */
  public CDATA a(final String string) {
    // Null and empty input both store the empty string and skip validation.
    if (string == null || "".equals(string)) {
      this.a = "";
      return this;
    }

    // Check if we've got illegal chars in our string
    final String reason = d.d(string);
    // A non-null reason means an illegal sequence. The exception is thrown before the value is
    // assigned, so the old content stays.
    if (reason != null) {
      throw new IllegalDataException(string, "CDATA section", reason);
    }
    this.a = string;
    return this;
  }

  /**
   * This returns a <code>String</code> representation of this
   * <code>CDATA</code>.
   *
   * @return <code>String</code> representation of this
   *         <code>CDATA</code>.
   */
  @Override
public String toString() {
    return new StringBuilder(64).append("[CDATA: ").append(
      f()).append("]").toString();
  }

  // ////////////////////////////////////////////////////////////////////////
  // Parental covariance.
  // ////////////////////////////////////////////////////////////////////////

  /**
   * Returns a copy of this CDATA.
   *
   * @return the copied CDATA
   */
public CDATA a() {
    return (CDATA)super.b();
  }

protected CDATA a(final Parent list) {
    return (CDATA)super.b(list);
  }

  /**
   * These covariant overrides all route to the typed methods above, so calls made through Text or
   * Content still return a CDATA.
   */
  @Override
public Text b() {
    return a();
  }

  @Override
public Text b(String string) {
    // Setting text through Text goes through the CDATA setter, so the illegal-sequence check still
    // applies.
    return a(string);
  }

  @Override
protected Text b(Parent parent) {
    return a(parent);
  }

  @Override
public Content c() {
    return a();
  }

  @Override
protected Content c(Parent parent) {
    return a(parent);
  }

  @Override
public Object clone() throws CloneNotSupportedException {
    // Delegates to the copy method and never throws CloneNotSupportedException itself.
    return a();
  }

  @Override
public b g() {
    return a();
  }

}
