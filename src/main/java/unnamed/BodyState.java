package unnamed;

import org.jbox2d.common.Vec2;

/**
 * 刚体状态，保存位置、角度和角速度。
 */
public class BodyState{
    /**
     * 位置
     */
    public final Vec2 position;
    /**
     * 角度
     */
    public float angle;
    /**
     * 角速度
     */
    public float angularVelocity;

    /**
     * 构造方法
     */
    public BodyState() {
        angle = 0;
        angularVelocity = 0;
        position = new Vec2();
    }

    /**
     * 从另一个实例中克隆出一个值。
     *
     * @param toClone 克隆的值
     */
    public BodyState(BodyState toClone) {
        this.angularVelocity = toClone.angularVelocity;
        this.angle = toClone.angle;
        this.position = toClone.position.clone();
    }

    /**
     * copy all the fields from another instance of this object
     *
     * @param toCopy the instance to copy from
     */
    public void copyFrom(BodyState toCopy) {
        this.angularVelocity = toCopy.angularVelocity;
        this.angle = toCopy.angle;
        this.position.set(toCopy.position);
    }

    @Override
    public BodyState clone() {
        return new BodyState(this);
    }
}
