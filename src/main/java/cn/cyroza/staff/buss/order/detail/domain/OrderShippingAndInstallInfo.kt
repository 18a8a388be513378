package cn.cyroza.staff.buss.order.detail.domain

/**
 * 配送中 安装中 收货中的父类（非订单的实体类仅做区分用）
 */
open class OrderShippingAndInstallInfo
