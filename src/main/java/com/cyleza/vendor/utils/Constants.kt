/*
 * Holds a fixed lookup table that maps Russian interface labels to their Chinese equivalents.
 */
package com.cyleza.vendor.utils

object Constants {
    /**
     * Keys must match the Russian text exactly; looking up an unlisted label with get returns
     * null.
     */
    val ZH_TRANSLATIONS = mapOf(
        "Товары" to "商品", "Мои товары" to "我的商品", "Сообщения" to "消息",
        "Документы" to "文件", "Заказы" to "订单", "Продажи" to "销售",
        "Статистика" to "统计", "Товарный спрос" to "商品需求", "Профиль" to "个人资料",
        "Выйти" to "退出", "Цена" to "价格", "Минимальное количество" to "最小数量",
        "Сохранить" to "保存", "Отмена" to "取消", "Редактировать" to "编辑", "Удалить" to "删除",
        "Загрузка..." to "加载中...", "Нет данных" to "暂无数据",
        "Ошибка соединения" to "连接错误", "Успешно" to "成功"
    )
}
