package unnamed;

/**
 * 表示一次失败，可获取其原因。
 */
public abstract class Failure {

  /**
   * 获取失败的原因。
   */
  public abstract Throwable getCause();
}
