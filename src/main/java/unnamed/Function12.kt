package unnamed

/** 表示接受12个参数的函数接口. */
public interface Function12<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, in P12, out R> : Invocable<R> {
    /**
     * 使用给定的参数调用此函数。
     */
	operator fun invoke(
		p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6,
		p7: P7, p8: P8, p9: P9, p10: P10, p11: P11, p12: P12
	): R
}
