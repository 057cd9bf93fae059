package custom.base.data;

/**
 * 描述：电流类型
 */
public enum ElectricCurrent {
    //交流电
    AC,
    //直流电
    DC
}
