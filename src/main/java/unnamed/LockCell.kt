package unnamed

/** 文字锁格子的绘制配置：各格子渲染器由它创建（颜色等已写在渲染器里） */
class LockCell
