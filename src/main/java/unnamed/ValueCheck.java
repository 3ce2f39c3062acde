package unnamed;

public interface ValueCheck {
    /**
     * 检查受到的值是否符合预期
     *
     * @param code 受到的code
     * @return 是否符合预期
     */
    boolean check(int code);
}
