package model

/**
 * 搜索首页数据：热词、热门搜索和热搜榜单
 */
class SearchBeans {

    data class SearchData(
        val hintSection: HintSection? = null,
        val bookSection: BookSection? = null,
        val rankSection: RankSection? = null
    ) {

        /**
         * 输入框热词
         */
        data class HintSection(
            val cfgId: Int = 0,
            val list: List<HintItem>? = null
        ) {
            data class HintItem(
                val id: Int = 0,
                val name: String? = null
            )
        }

        /**
         * 热门搜索
         */
        data class BookSection(
            val cfgId: Int = 0,
            val list: List<BookItem>? = null
        ) {
            data class BookItem(
                val id: Int = 0,
                val name: String? = null,
                val displayName: String? = null,
                val url: String? = null,
                /**
                 * 1 为高亮样式
                 */
                val style: Int = 0
            )
        }

        /**
         * 热搜榜单
         */
        data class RankSection(
            val cfgId: Int = 0,
            val title: String? = null,
            val list: List<RankItem>? = null
        ) {
            data class RankItem(
                val rankId: Int = 0,
                val sectionId: Int = 0,
                val bookId: Int = 0,
                /**
                 * 3 为书籍
                 */
                val type: Int = 0,
                val title: String? = null,
                val url: String? = null,
                val bookName: String? = null,
                val coverUrl: String? = null,
                val description: String? = null,
                val classify: String? = null,
                val wordCount: String? = null,
                /**
                 * 0 连载，其他为完结
                 */
                val serialStatus: Int = 0
            )
        }
    }
}
